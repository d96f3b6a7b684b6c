/*
 * Sets a push switch's checked state back to the profile's stored push flag, without changing the
 * stored value itself.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import com.google.android.material.switchmaterial.SwitchMaterial
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

internal class PushSwitchUpdateCoroutine(
    private val switch: SwitchMaterial,
    private val profile: TrackingProfile,
) {
    fun run() {
        switch.isChecked = profile.isPushNotificationEnabled
    }
}
