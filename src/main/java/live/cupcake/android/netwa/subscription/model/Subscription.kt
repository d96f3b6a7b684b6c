/*
 * Result of getSubscription and fetchSubscription, joining information, license, a restore flag, a
 * product list and a promotion flag.
 */
package live.cupcake.android.netwa.subscription.model

data class Subscription(
    val information: SubscriptionInformation,
    val license: LicenseModel,
    val shouldShowRestore: Boolean,
    val products: List<SubscriptionProduct>,
    val existPromotionProducts: Boolean
)
