/*
 * Carries the chosen profile and ringtone as a one-shot event from the change-ringtone sheet to
 * other screens sharing this activity-scoped ViewModel.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone

import androidx.lifecycle.ViewModel
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.utils.SingleLiveEvent

class ChangeRingtoneViewModel : ViewModel() {
    val selection = SingleLiveEvent<Pair<TrackingProfile, Ringtone>>()
}
