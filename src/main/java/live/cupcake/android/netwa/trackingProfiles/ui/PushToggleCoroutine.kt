/*
 * Saves a profile's new push setting through the interactor and shows a long toast only when push
 * was turned on. If saving throws, the switch is reset to the profile's stored push flag on the
 * main dispatcher, and then the error goes to the view model's handler.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import android.widget.Toast
import com.google.android.material.switchmaterial.SwitchMaterial
import io.whats.log.R
import kotlinx.coroutines.withContext
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

internal class PushToggleCoroutine(
    private val viewModel: TrackingProfilesViewModel,
    private val profile: TrackingProfile,
    private val isChecked: Boolean,
    private val switch: SwitchMaterial,
) {
    suspend fun run() {
        try {
            viewModel.profileInteractor.setPushEnabled(profile, isChecked)
            if (isChecked) {
                Toast.makeText(viewModel.requireContext(), R.string.tracking_profiles_push_enable_toast, Toast.LENGTH_LONG).show()
            }
        } catch (e: Throwable) {
            // Restore the switch to the profile's stored state on the main dispatcher
            withContext(viewModel.dispatchers.main) {
                PushSwitchUpdateCoroutine(switch, profile).run()
            }
            viewModel.handleError(e)
        }
    }
}
