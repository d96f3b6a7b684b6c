/*
 * Coroutine exception handler that does not handle failures itself: it launches the view model's
 * handleSubscriptionException in the model's scope, so the error is processed in a fresh coroutine
 * instead of the failed one.
 */
package live.cupcake.android.netwa.subscription.ui

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SubscriptionExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val model: SubscriptionViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.scope.launch { model.handleSubscriptionException(exception) }
    }
}
