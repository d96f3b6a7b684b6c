/*
 * Declares a Retrofit endpoint that posts purchase parameters as form-encoded fields and returns
 * the server's PurchaseResponse from a suspending call.
 */
package live.cupcake.android.netwa.subscription.gateway.api

import live.cupcake.android.netwa.core.subscription.gateway.dto.PurchaseResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SubscriptionApi {
    /**
     * Restore purchase
     */
    @FormUrlEncoded
    @POST("act/restoreAndroidPayment")
    suspend fun restorePurchase(@FieldMap params: @JvmSuppressWildcards Map<String, String>) : PurchaseResponse
}
