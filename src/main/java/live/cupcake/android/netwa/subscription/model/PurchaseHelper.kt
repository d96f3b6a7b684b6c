/*
 * Immutable holder of three strings.
 */
package live.cupcake.android.netwa.subscription.model

data class PurchaseHelper(
    val title: String,
    val message: String,
    val freePurchase: String
) {
    /**
     * Prints under the shorter name Helper, while equality and copy stay generated.
     */
    override fun toString(): String =
        "Helper(title=$title, message=$message, freePurchase=$freePurchase)"
}
