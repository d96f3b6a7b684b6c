/*
 * Builds navigation directions for the subscription screen: a prompt action that carries a title
 * plus optional message, button and image arguments, and an argument-free move to tracking
 * profiles. The constructor is private, so callers use only the companion factories.
 */
package live.cupcake.android.netwa.subscription.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.whats.log.R
import java.io.Serializable
import live.cupcake.android.utils.NullableInt

class SubscriptionPrompts private constructor() {
  
  private data class ShowPrompt(val title: String, val message: String?, val button: String?, val image: NullableInt?) : NavDirections {

    override fun getActionId(): Int = R.id.show_prompt

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("title", title)
        result.putString("message", message)
        result.putString("button", button)
        // The image is stored as Parcelable or Serializable, depending on which one NullableInt
        // implements; if it is neither, no image key is written.
        if (Parcelable::class.java.isAssignableFrom(NullableInt::class.java)) {
          result.putParcelable("image", image as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(NullableInt::class.java)) {
          result.putSerializable("image", image as Serializable?)
        }
        return result
      }
  }
  
  companion object {
    fun createPrompt(title: String, message: String? = null, button: String? = null, image: NullableInt? = null): NavDirections = ShowPrompt(title, message, button, image)
    fun createTrackingProfilesDirections(): NavDirections = ActionOnlyNavDirections(R.id.to_tracking_profiles)
  }
}
