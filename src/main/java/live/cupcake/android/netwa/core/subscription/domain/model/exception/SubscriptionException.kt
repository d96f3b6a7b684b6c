/*
 * Base for subscription errors, adding a title beside the message passed to Exception.
 */
package live.cupcake.android.netwa.core.subscription.domain.model.exception

abstract class SubscriptionException(
    val title: String,
    override val message: String
) : Exception(message)
