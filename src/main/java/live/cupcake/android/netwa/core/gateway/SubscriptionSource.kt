/*
 * Suspending source that builds a Subscription from a map of string query parameters.
 */
package live.cupcake.android.netwa.core.gateway

import live.cupcake.android.netwa.subscription.model.Subscription

interface SubscriptionSource {

    suspend fun fetchSubscription(queryParams: Map<String, String>): Subscription

}
