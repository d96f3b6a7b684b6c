/*
 * Click callbacks a subscription screen handler implements, one per action.
 */
package live.cupcake.android.netwa.subscription.ui

interface SubscriptionViewListener {
  fun onSubscribeClick()
  fun onHelpClick()
  fun onDevOptionsClick()
  fun onRestorePurchasesClick()
}
