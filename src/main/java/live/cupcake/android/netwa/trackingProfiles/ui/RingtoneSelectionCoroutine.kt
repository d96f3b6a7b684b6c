/*
 * Saves the chosen ringtone for a profile by passing the pair's profile and then its ringtone to
 * the interactor.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

internal class RingtoneSelectionCoroutine(
    private val viewModel: TrackingProfilesViewModel,
    private val selection: Pair<TrackingProfile, Ringtone>,
) {
    suspend fun run() {
        viewModel.profileInteractor.updateSelectedRingtone(selection.first, selection.second)
    }
}
