package live.cupcake.android.netwa.subscription.ui

import kotlin.coroutines.Continuation

/**
 * Passes the given continuation straight to processSubscription instead of this function's own.
 */
internal suspend fun SubscriptionViewModel.processSubscriptionCoroutine(continuation: Continuation<*>) = processSubscription(continuation)
