package live.cupcake.android.netwa.subscription.ui

internal suspend fun SubscriptionViewModel.onCreate() {
  val status = awaitInfo {
    subscriptionGateway.getSubscription()
  }
  // Assigned on the caller's context once awaitInfo returns; no dispatcher switch happens here.
  subscriptionInfoLiveData.value = status
}
