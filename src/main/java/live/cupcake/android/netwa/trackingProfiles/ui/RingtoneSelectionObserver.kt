/*
 * Each emitted profile and ringtone pair launches a coroutine in the view model's scope that saves
 * the choice. Nothing keeps or cancels these jobs, so several saves can be running at once.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

internal class RingtoneSelectionObserver(
    private val viewModel: TrackingProfilesViewModel,
) : Observer<Pair<TrackingProfile, Ringtone>> {
    override fun onChanged(value: Pair<TrackingProfile, Ringtone>) {
        viewModel.viewModelScope.launch {
            RingtoneSelectionCoroutine(viewModel, value).run()
        }
    }
}
