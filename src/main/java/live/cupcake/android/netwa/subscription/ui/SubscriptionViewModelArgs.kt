/*
 * Navigation arguments for the subscription screen, holding whether it was opened from a push.
 */
package live.cupcake.android.netwa.subscription.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class SubscriptionViewModelArgs(val isFromPush: Boolean = false) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SubscriptionViewModelArgs {
      bundle.classLoader = SubscriptionViewModelArgs::class.java.classLoader
      val __isFromPush : Boolean
      // A missing key gives false, the same as the constructor default.
      if (bundle.containsKey("isFromPush")) {
        __isFromPush = bundle.getBoolean("isFromPush")
      } else {
        __isFromPush = false
      }
      return SubscriptionViewModelArgs(__isFromPush)
    }
  }
}
