package live.cupcake.android.netwa.subscription.gateway

import live.cupcake.android.netwa.subscription.model.PurchaseLicense

/**
 * Interface to restore purchase using string parameters.
 */
interface PurchaseRestorer {
    /**
     * Restore purchase parameters.
     * @return PuchaseLicense license in domain style.
     */
    suspend fun restorePurchase(params: @JvmSuppressWildcards Map<String, String>): PurchaseLicense
}
