/*
 * Builds the navigation directions that lead away from the statistics screen: a prompt carrying a
 * title, optional message, button and image, and an argument-free move to tracking profiles.
 * Callers get plain NavDirections from the companion factories, and ShowPrompt writes its fields
 * into a Bundle only when navigation asks for its arguments.
 */
package live.cupcake.android.netwa.statistics.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.whats.log.R
import java.io.Serializable
import live.cupcake.android.utils.NullableInt

class StatisticsFragmentDirections private constructor() {
    companion object {
        fun showPrompt(
            title: String,
            message: String? = null,
            button: String? = null,
            image: NullableInt? = null
        ): NavDirections {
            return ShowPrompt(title, message, button, image)
        }

        fun toTrackingProfiles(): NavDirections {
            return ActionOnlyNavDirections(R.id.to_tracking_profiles)
        }
    }

    private data class ShowPrompt(
        val title: String,
        val message: String?,
        val button: String?,
        val image: NullableInt?
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // A null message or button is still written, as a null value under its key.
            result.putString("title", this.title)
            result.putString("message", this.message)
            result.putString("button", this.button)
            // The image goes in as a Parcelable if NullableInt implements Parcelable, otherwise as
            // a Serializable; if it implements neither, no "image" key is written.
            if (Parcelable::class.java.isAssignableFrom(NullableInt::class.java)) {
                result.putParcelable("image", this.image as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(NullableInt::class.java)) {
                result.putSerializable("image", this.image as Serializable?)
            }
            return result
        }

        override fun getActionId(): Int {
            return R.id.show_prompt
        }
    }
}
