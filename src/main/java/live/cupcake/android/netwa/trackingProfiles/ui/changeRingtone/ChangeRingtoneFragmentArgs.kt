package live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone

import android.os.Bundle
import androidx.navigation.NavArgs
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

/**
 * Arguments of the ringtone sheet: the profile and the ringtones to choose from, both required.
 */
data class ChangeRingtoneFragmentArgs(val profile: TrackingProfile, val ringtones: Array<Ringtone>) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeRingtoneFragmentArgs {
            bundle.classLoader = ChangeRingtoneFragmentArgs::class.java.classLoader
            val profile = bundle.getParcelable<TrackingProfile>("profile")
                ?: throw IllegalArgumentException("Required argument \"profile\" is missing")
            val ringtones = bundle.getParcelableArray("ringtones")
                ?: throw IllegalArgumentException("Required argument \"ringtones\" is missing")
            return ChangeRingtoneFragmentArgs(profile, ringtones.map { it as Ringtone }.toTypedArray())
        }
    }
}
