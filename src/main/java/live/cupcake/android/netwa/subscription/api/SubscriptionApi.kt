/*
 * Retrofit endpoint that posts form-encoded fields and returns the Android subscription products
 * as a SubscriptionResponse.
 */
package live.cupcake.android.netwa.subscription.api

import live.cupcake.android.netwa.core.subscription.gateway.dto.SubscriptionResponse

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SubscriptionApi {
    @FormUrlEncoded
    @POST("act/getAndroidProducts")
    suspend fun fetchProducts(@FieldMap params: @JvmSuppressWildcards Map<String, String>): SubscriptionResponse
}
