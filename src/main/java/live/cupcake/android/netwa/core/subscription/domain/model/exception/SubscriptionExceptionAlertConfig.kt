/*
 * Plain title-and-message pair, compared by value as a data class.
 */
package live.cupcake.android.netwa.core.subscription.domain.model.exception

data class SubscriptionExceptionAlertConfig(val title: String, val message: String)
