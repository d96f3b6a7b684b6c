/*
 * Launches the app whose package name equals the product id if the gateway accepts that intent;
 * otherwise shows the product's prompt on the main dispatcher.
 */
package live.cupcake.android.netwa.subscription.ui

import kotlinx.coroutines.withContext
import live.cupcake.android.netwa.subscription.model.SubscriptionProduct

internal suspend fun SubscriptionViewModel.purchaseWithExternalApp(product: SubscriptionProduct) {
  // Null when there is no context or no launchable app has that package name.
  val intent = context?.packageManager?.getLaunchIntentForPackage(product.id)
  if (subscriptionGateway.handleActivityResult(intent)) {
    startActivity(intent)
  } else {
    withContext(dispatchers.main) {
      showExternalAppPrompt(product)
    }
  }
}
