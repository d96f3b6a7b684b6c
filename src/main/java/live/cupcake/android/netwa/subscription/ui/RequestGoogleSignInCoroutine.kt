/*
 * Delegates sign-in to the host ContainerActivity; does nothing for any other host or none.
 */
package live.cupcake.android.netwa.subscription.ui

import live.cupcake.android.netwa.core.infrastructure.container.ContainerActivity

internal suspend fun SubscriptionViewModel.requestGoogleSignIn() {
  (activity as? ContainerActivity)?.requestSignIn()
}
