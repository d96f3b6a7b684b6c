/*
 * Waits until the tracking profiles screen is the current navigation destination, checking every
 * 50 ms. It then opens the ringtone picker for the profile, passing the ringtones as an array.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.navigation.fragment.findNavController
import io.whats.log.R
import kotlinx.coroutines.delay
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

internal class RingtoneListCoroutine(
    private val viewModel: TrackingProfilesViewModel,
    private val profile: TrackingProfile,
    private val ringtones: List<Ringtone>,
) {
    suspend fun run() {
        // Wait until the tracking profiles screen is the current destination
        while (viewModel.findNavController().currentDestination?.id != R.id.tracking_profiles) {
            // The loop has no time limit, and a null destination keeps it waiting. Because delay
            // can be cancelled, cancelling the scope stops the loop.
            delay(50)
        }
        viewModel.navigate(
            TrackingProfilesDirections.showChangeRingtone(
                profile, ringtones.toTypedArray()
            )
        )
    }
}
