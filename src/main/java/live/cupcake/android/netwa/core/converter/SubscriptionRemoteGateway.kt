/*
 * Supplies subscription data by passing the caller's query parameters to the API's fetchProducts
 * call and converting the response with SubscriptionMapper. It suspends for the duration of the
 * request, and any exception from the API reaches the caller unchanged.
 */
package live.cupcake.android.netwa.core.converter

import live.cupcake.android.netwa.core.gateway.SubscriptionSource
import live.cupcake.android.netwa.subscription.model.Subscription
import live.cupcake.android.netwa.subscription.api.SubscriptionApi

class SubscriptionRemoteGateway(
    private val api: SubscriptionApi,
    private val converter: SubscriptionMapper
) : SubscriptionSource {

    override suspend fun fetchSubscription(queryParams: Map<String, String>): Subscription {
        val response = api.fetchProducts(queryParams)
        return converter.mapSubscription(response)
    }
}
