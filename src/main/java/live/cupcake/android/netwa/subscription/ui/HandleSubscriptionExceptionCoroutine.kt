/*
 * Maps a failure through the gateway in the caller's context, then shows the alert on
 * dispatchers.main.
 */
package live.cupcake.android.netwa.subscription.ui

import kotlinx.coroutines.withContext

internal suspend fun SubscriptionViewModel.handleSubscriptionException(throwable: Throwable) {
  val alertData = subscriptionGateway.mapError(throwable)
  withContext(dispatchers.main) {
    showSubscriptionError(alertData)
  }
}
