/*
 * Suspending calls to load the subscription and, by a numeric id, read its status or refresh its
 * license.
 */
package live.cupcake.android.netwa.core.gateway

import live.cupcake.android.netwa.subscription.model.Subscription
import live.cupcake.android.netwa.subscription.model.SubscriptionStatus

interface SubscriptionApi {

    suspend fun getSubscription(): Subscription

    /**
     * Obtains status of associated subscription with value [id].
     */
    suspend fun getStatus(
        id:Long
    ): SubscriptionStatus

    /**
     * Returns nothing, so a caller learns only of completion or a thrown failure.
     */
    suspend fun refreshLicense(
        id:Long
    )

}
