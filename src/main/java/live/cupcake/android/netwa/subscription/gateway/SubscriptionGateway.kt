package live.cupcake.android.netwa.subscription.gateway

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import live.cupcake.android.netwa.core.subscription.domain.model.exception.SubscriptionExceptionAlertConfig
import live.cupcake.android.netwa.core.gateway.SubscriptionApi
import live.cupcake.android.netwa.subscription.model.PurchaseLicense

/**
 * Gateway for subscription state and purchase handling.
 */
interface SubscriptionGateway : SubscriptionApi {
    /**
     * Maps an error to a subscription exception.
     */
    suspend fun mapError(e: Throwable): SubscriptionExceptionAlertConfig

    /**
     * Verifies the signed-in Google account.
     */
    suspend fun verifyAccount(account: GoogleSignInAccount): PurchaseLicense

    /**
     * Check subscription
     */
    suspend fun checkSubscription(): Boolean

    /**
     * Set information about subscription.
     * @param premium `boolean` of premium field.
     */
    fun setPremium(premium: Boolean)

    /**
     * Check subscription is active.
     */
    fun isPremium(): Boolean

    /**
     * Check actions for activity results.
     * @param data from onActivityResult in activity or fragment
     * @return `true` if handle can process data
     */
    suspend fun handleActivityResult(data: Intent?): Boolean
}
