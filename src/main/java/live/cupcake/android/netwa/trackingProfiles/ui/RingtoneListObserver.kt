/*
 * Each ringtone list that the observed data emits starts a new coroutine in the view model's
 * scope, which opens the picker for this observer's fixed profile; earlier launches are not
 * cancelled.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

internal class RingtoneListObserver(
    private val viewModel: TrackingProfilesViewModel,
    private val profile: TrackingProfile,
) : Observer<List<Ringtone>> {
    override fun onChanged(value: List<Ringtone>) {
        viewModel.viewModelScope.launch {
            RingtoneListCoroutine(viewModel, profile, value).run()
        }
    }
}
