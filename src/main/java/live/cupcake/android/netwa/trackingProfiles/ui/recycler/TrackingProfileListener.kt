/*
 * Callbacks from a tracking profile row to its owner. Each action passes the affected profile.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.recycler

import com.google.android.material.switchmaterial.SwitchMaterial
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

interface TrackingProfileListener {
    fun onMoreClicked(profile: TrackingProfile)
    fun onDelete(profile: TrackingProfile)
    fun onSelect(profile: TrackingProfile)
    fun onRenameClicked(profile: TrackingProfile)
    /**
     * Receives the profile, the new checked state and the switch that changed.
     */
    val checkedChangeListener: (TrackingProfile, Boolean, SwitchMaterial) -> Unit
}
