/*
 * Holds the event that carries a menu choice from the bottom sheet to its observer, together with
 * the two action types that can be sent through it.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.more

import androidx.lifecycle.ViewModel
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.utils.SingleLiveEvent

/**
 * Carries the action chosen in a profile's "more" menu to the list screen, once.
 */
class MoreDialogViewModel : ViewModel() {
    /**
     * Typed Any, so that both CopyDialogAction and EditDialogAction fit.
     */
    val actions = SingleLiveEvent<Any>()
}

/** Copy this text (the profile's number) to the clipboard. */
data class CopyDialogAction(val text: String)

/** Change this profile's ringtone. */
data class EditDialogAction(val profile: TrackingProfile)
