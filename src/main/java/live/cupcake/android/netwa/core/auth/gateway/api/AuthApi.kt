package live.cupcake.android.netwa.core.auth.gateway.api

import live.cupcake.android.netwa.core.auth.gateway.dto.AuthResponse
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit service of the login calls: each map entry is posted as its own form field.
 */
interface AuthApi {
    @FormUrlEncoded
    @POST("act/auth")
    suspend fun auth(@FieldMap params: @JvmSuppressWildcards Map<String, String>): AuthResponse

    @FormUrlEncoded
    @POST("act/updatePackageName")
    suspend fun updatePackageName(@FieldMap params: @JvmSuppressWildcards Map<String, String>): BaseResponse

    @FormUrlEncoded
    @POST("act/registerPushToken")
    suspend fun registerPushToken(@FieldMap params: @JvmSuppressWildcards Map<String, String>): BaseResponse
}
