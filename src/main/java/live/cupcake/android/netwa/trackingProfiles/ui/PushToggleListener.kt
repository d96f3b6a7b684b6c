/*
 * Routes the profile list's callbacks to the view model. Switch changes go through
 * PushToggleHandler, which uses the jobs map passed in here. Card actions navigate, delete a
 * profile or open the rename panel.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import com.google.android.material.switchmaterial.SwitchMaterial
import kotlinx.coroutines.Job
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.netwa.trackingProfiles.ui.recycler.TrackingProfileListener

class PushToggleListener internal constructor(
    private val viewModel: TrackingProfilesViewModel,
    private val jobs: MutableMap<Long, Job>,
) : TrackingProfileListener {
    /**
     * Created once per listener, so all switches share one handler and one jobs map.
     */
    override val checkedChangeListener: (TrackingProfile, Boolean, SwitchMaterial) -> Unit =
        PushToggleHandler(viewModel, jobs)

    /**
     * More, delete and rename each reload the profile list after acting. Selecting only navigates
     * to statistics.
     */
    override fun onMoreClicked(profile: TrackingProfile) {
        viewModel.navigate(TrackingProfilesDirections.showMore(profile))
        viewModel.refreshProfiles()
    }

    override fun onDelete(profile: TrackingProfile) {
        viewModel.deleteProfile(profile)
        viewModel.refreshProfiles()
    }

    override fun onSelect(profile: TrackingProfile) {
        // Passes only the profile id to statistics, while showMore takes the whole profile.
        viewModel.navigate(
            TrackingProfilesDirections.toStatistics(
                id = profile.id
            )
        )
    }

    override fun onRenameClicked(profile: TrackingProfile) {
        viewModel.showRenamePanel(profile)
        viewModel.refreshProfiles()
    }
}
