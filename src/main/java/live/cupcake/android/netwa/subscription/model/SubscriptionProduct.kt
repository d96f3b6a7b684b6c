/*
 * One product entry with a string id, a SubscriptionType, an Int position and display strings such
 * as name, url and icon.
 */
package live.cupcake.android.netwa.subscription.model

data class SubscriptionProduct(
    val id: String,
    val type: SubscriptionType,
    val position: Int,
    val name: String,
    val url: String,
    val keyword: String,
    val icon: String,
    val promptTitle: String,
    val promptMessage: String
)
