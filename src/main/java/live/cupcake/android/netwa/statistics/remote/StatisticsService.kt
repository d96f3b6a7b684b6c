package live.cupcake.android.netwa.statistics.remote

import live.cupcake.android.netwa.statistics.gateway.dto.StatisticsListResponse
import retrofit2.x.c
import retrofit2.x.d
import retrofit2.x.l_2

/**
 * The caller builds the whole request, including every field, as one string map.
 */
interface StatisticsService {

    @d
    @l_2("act/profileStats")
    suspend fun fetchProfileStats(@c params: Map<String, String>): StatisticsListResponse
}
