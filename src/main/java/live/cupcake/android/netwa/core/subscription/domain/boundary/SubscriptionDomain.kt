package live.cupcake.android.netwa.core.subscription.domain.boundary

import live.cupcake.android.netwa.core.gateway.SubscriptionApi

/**
 * The subscription's domain contract, under the name its users import.
 */
typealias SubscriptionDomain = SubscriptionApi
