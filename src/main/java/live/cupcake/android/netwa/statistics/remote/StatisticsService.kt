/*
 * Declares a Retrofit endpoint that posts the given parameters form-encoded to act/profileStats
 * and suspends until the statistics list response arrives.
 */
package live.cupcake.android.netwa.statistics.remote

import live.cupcake.android.netwa.statistics.gateway.dto.StatisticsListResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StatisticsService {

    @FormUrlEncoded
    @POST("act/profileStats")
    suspend fun fetchProfileStats(@FieldMap params: Map<String, String>): StatisticsListResponse
}
