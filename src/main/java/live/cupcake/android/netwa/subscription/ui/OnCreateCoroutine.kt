package live.cupcake.android.netwa.subscription.ui

import dialogs.blur.fragment.ext.withBlurDialog

internal suspend fun SubscriptionViewModel.onCreate() {
  val status = withBlurDialog {
    subscriptionGateway.getSubscription()
  }
  // Assigned on the caller's context once withBlurDialog returns; no dispatcher switch happens here.
  subscriptionLiveData.value = status
}
