/*
 * Restore-purchase error with caller-supplied title and message; unlike SubscriptionException it
 * needs no Context.
 */
package live.cupcake.android.netwa.core.subscription.domain.model.exception

data class PurchaseRestoreException(
    val title: String,
    override val message: String,
    val isNetwaException: Boolean
) : Exception(message)
