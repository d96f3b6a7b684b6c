package live.cupcake.android.netwa.subscription.ui

import dialogs.blur.fragment.ext.withBlurDialog

internal suspend fun SubscriptionViewModel.loadSubscription() {
  val subscription = withBlurDialog {
    subscriptionGateway.getSubscription()
  }
  // Assigned on the caller's context once withBlurDialog returns; no dispatcher switch happens here.
  subscriptionLiveData.value = subscription
}
