/*
 * Builds the navigation actions that leave the tracking-profiles screen, each pairing an action id
 * with an argument Bundle. Every direction class is private, so callers use the companion
 * factories. The Navigation component then calls getActionId and getArguments when it navigates.
 * Bundle keys must match the argument names the destinations read, such as profile and ringtones
 * in the change-ringtone sheet.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.whats.log.R
import java.io.Serializable
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.utils.NullableInt

/**
 * Serves only as a namespace for the companion factories and cannot be instantiated.
 */
public class TrackingProfilesDirections private constructor() {
    private data class ShowMore(
        public val profile: TrackingProfile
    ) : NavDirections {
        public override fun getActionId(): Int = R.id.show_more

        public override fun getArguments(): Bundle {
                val result = Bundle()
                // The branch depends on TrackingProfile's type, not on the value, so every call
                // takes the same path. If the type implemented neither interface, building the
                // arguments would throw instead of navigating.
                if (Parcelable::class.java.isAssignableFrom(TrackingProfile::class.java)) {
                    result.putParcelable("profile", this.profile as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TrackingProfile::class.java)) {
                    result.putSerializable("profile", this.profile as Serializable)
                } else {
                    throw UnsupportedOperationException(TrackingProfile::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ShowChangeRingtone(
        public val profile: TrackingProfile,
        public val ringtones: Array<Ringtone>
    ) : NavDirections {
        public override fun getActionId(): Int = R.id.show_change_ringtone

        public override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(TrackingProfile::class.java)) {
                    result.putParcelable("profile", this.profile as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TrackingProfile::class.java)) {
                    result.putSerializable("profile", this.profile as Serializable)
                } else {
                    throw UnsupportedOperationException(TrackingProfile::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Passing Array<Ringtone> here compiles only because Ringtone is Parcelable. The
                // sheet reads it back as navArgs.ringtones.
                result.putParcelableArray("ringtones", this.ringtones)
                return result
            }
    }

    private data class ShowPrompt(
        public val title: String,
        public val message: String? = null,
        public val button: String? = null,
        public val image: NullableInt? = null
    ) : NavDirections {
        public override fun getActionId(): Int = R.id.show_prompt

        public override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("title", this.title)
                // A missing message or button is stored as a null string under its key rather than
                // left out.
                result.putString("message", this.message)
                result.putString("button", this.button)
                // The nullable casts let a missing image be stored as null. If NullableInt were
                // neither Parcelable nor Serializable, no image key would be written.
                if (Parcelable::class.java.isAssignableFrom(NullableInt::class.java)) {
                    result.putParcelable("image", this.image as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(NullableInt::class.java)) {
                    result.putSerializable("image", this.image as Serializable?)
                }
                return result
            }
    }

    private data class ToStatistics(
        public val id: Long,
        public val isFromPush: Boolean = false
    ) : NavDirections {
        public override fun getActionId(): Int = R.id.to_statistics

        public override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("id", this.id)
                // isFromPush is always written, and it is false unless the caller passes true.
                result.putBoolean("isFromPush", this.isFromPush)
                return result
            }
    }

    /**
     * Each factory returns the NavDirections interface, so callers never see the private types.
     */
    public companion object {
        public fun showMore(profile: TrackingProfile): NavDirections {
            return ShowMore(profile)
        }

        public fun showChangeRingtone(profile: TrackingProfile, ringtones: Array<Ringtone>):
                NavDirections {
            return ShowChangeRingtone(profile, ringtones)
        }

        public fun showPrompt(
            title: String,
            message: String? = null,
            button: String? = null,
            image: NullableInt? = null,
        ): NavDirections {
            return ShowPrompt(title, message, button, image)
        }

        public fun toStatistics(id: Long, isFromPush: Boolean = false): NavDirections
        {
            return ToStatistics(id, isFromPush)
        }

        /**
         * Settings takes no arguments, so a bare action id with an empty Bundle is enough.
         */
        public fun toSettings(): NavDirections = ActionOnlyNavDirections(R.id.to_settings)
    }
}
