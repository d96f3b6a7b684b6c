/*
 * Declares a Retrofit endpoint that posts the given map as URL-encoded form fields to
 * act/deleteAll and returns the parsed base response.
 */
package live.cupcake.android.netwa.revoke.data.api

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RevokeApi {

    @FormUrlEncoded
    @POST("act/deleteAll")
    suspend fun deleteAll(@FieldMap params: Map<String, String>): BaseResponse

}
