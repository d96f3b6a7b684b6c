/*
 * Result of getStatus: an expiration date kept as a String, an activation flag and an Int color.
 */
package live.cupcake.android.netwa.subscription.model

data class SubscriptionStatus(
    val expirationDate: String,
    val wasActivated: Boolean,
    val color: Int
)
