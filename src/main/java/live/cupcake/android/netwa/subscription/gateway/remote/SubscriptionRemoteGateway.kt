package live.cupcake.android.netwa.subscription.gateway.remote

import live.cupcake.android.netwa.core.converter.SubscriptionMapper
import live.cupcake.android.netwa.subscription.model.PurchaseLicense
import live.cupcake.android.netwa.subscription.gateway.PurchaseRestorer
import live.cupcake.android.netwa.subscription.gateway.api.SubscriptionApi

/**
 * Remote gateway restoring purchases through the API.
 */
class SubscriptionRemoteGateway(
    private val api : SubscriptionApi,
    private val converter: SubscriptionMapper
) : PurchaseRestorer {

    /**
     * Restore purchase parameters.
     *
     * @return License of puchase.
     */
    override suspend fun restorePurchase(params: Map<String, String>): PurchaseLicense = api.restorePurchase(params).let(converter::mapPurchase)
}
