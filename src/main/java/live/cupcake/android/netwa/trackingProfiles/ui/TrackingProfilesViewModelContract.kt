/*
 * Declares what the tracking-profiles ViewModel exposes: loading and prompt-visibility streams
 * plus user-action callbacks.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.lifecycle.LiveData

interface TrackingProfilesViewModelContract {
    val isLoading: LiveData<Boolean>
    val shouldShowPrompt: LiveData<Boolean>

    fun refreshProfiles()
    fun onAddClicked()
    fun onHowToStartDismissed()
    fun onBackPressed()
}
