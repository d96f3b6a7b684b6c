/*
 * Acts on a push switch change only when the switch disagrees with the profile's stored flag, so
 * rebinding a switch to its stored state saves nothing. A newer toggle cancels the same profile's
 * earlier job, which is kept in the map under the profile id.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import com.google.android.material.switchmaterial.SwitchMaterial
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

internal class PushToggleHandler(
    private val viewModel: TrackingProfilesViewModel,
    private val jobs: MutableMap<Long, Job>,
) : (TrackingProfile, Boolean, SwitchMaterial) -> Unit {
    override fun invoke(profile: TrackingProfile, isChecked: Boolean, switch: SwitchMaterial) {
        val switchMatchesProfile = switch.isChecked == profile.isPushNotificationEnabled
        if (switchMatchesProfile.not()) {
            jobs[profile.id]?.cancel()
            jobs[profile.id] = viewModel.viewModelScope.launch {
                PushToggleCoroutine(viewModel, profile, isChecked, switch).run()
            }
        }
    }
}
