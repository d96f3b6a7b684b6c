package live.cupcake.android.netwa.subscription.ui

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SubscriptionExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val model: SubscriptionViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * Every uncaught coroutine failure in this context goes to the view model's subscription error
     * handling.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.handleSubscriptionException(exception)
    }
}
