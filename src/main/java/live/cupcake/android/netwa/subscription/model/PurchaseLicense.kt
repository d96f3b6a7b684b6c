/*
 * Immutable license record: expiry and duration as Longs, country, profile count and status as
 * Ints, and a Double price.
 */
package live.cupcake.android.netwa.subscription.model

data class PurchaseLicense(
    val expiresAt: Long,
    val description: String,
    val country: Int,
    val productId: String,
    val duration: Long,
    val profilesAmount: Int,
    val price: Double,
    val status: Int
)
