/*
 * Shows a sheet listing the ringtones from its navigation arguments, with the profile's current
 * ringtone preselected and scrolled into view. Tapping an entry stops any preview, then plays that
 * ringtone or, for an empty uri, vibrates for 500 ms. Saving posts the profile and the adapter's
 * selection to the activity-shared ChangeRingtoneViewModel and pops the sheet.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone

import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.whats.log.R
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.databinding.ChangeRingtoneBinding
import live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.adapter.RingtoneAdapter
import live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.adapter.RingtoneClickListener
import live.cupcake.android.structure.ViewBindingFragment
import live.cupcake.android.utils.BuildInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class ChangeRingtoneFragment : ViewBindingFragment<ChangeRingtoneBinding>(),
    ChangeRingtoneListener, RingtoneClickListener {
    override val layoutResId: Int = R.layout.tracking_profiles_change_ringtone

    private val navArgs: ChangeRingtoneFragmentArgs by navArgs()
    private val changeRingtoneViewModel by sharedViewModel<ChangeRingtoneViewModel>()
    /**
     * This may be null; every use goes through ?., so without a vibrator, vibration is simply
     * skipped.
     */
    private val vibrator: Vibrator? by inject<Vibrator>()
    private val buildInfo: BuildInfo by inject()

    private lateinit var adapter: RingtoneAdapter
    /**
     * Only the last started preview is kept, so stopAlertsInternal can stop it before the next one
     * starts or when the sheet closes.
     */
    private var currentRingtone: Ringtone? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts with the profile's ringtone selected and reports taps back to
        // onClicked.
        adapter = RingtoneAdapter(navArgs.profile.ringtone, this)
        with(viewBinding.ringtones) {
            adapter = this@ChangeRingtoneFragment.adapter
            setHasFixedSize(true)
            // clipToOutline exists only from Lollipop on, which is why the SDK is checked.
            if (buildInfo.sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                clipToOutline = true
            }
        }
        adapter.setItems(navArgs.ringtones.toList())
        // This scrolls to the current ringtone; if that ringtone is not in the list, indexOf
        // returns -1.
        viewBinding.ringtones.layoutManager?.scrollToPosition(
            navArgs.ringtones.indexOf(
                navArgs.profile.ringtone
            )
        )
    }

    override fun onClicked(ringtone: live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone) {
        mainScope.launch {
            stopAlertsInternal()
            // An empty uri is previewed as a vibration instead of a sound.
            if (ringtone.uri.isEmpty()) {
                vibrateAlertInternal()
            } else {
                // A new Ringtone is created on each tap and held so it can be stopped later.
                currentRingtone = RingtoneManager.getRingtone(context, Uri.parse(ringtone.uri))
                currentRingtone?.play()
            }
        }
    }

    override fun onSaveClicked() {
        // Publish the choice with its profile through the shared ViewModel, then stop previews and
        // close the sheet.
        changeRingtoneViewModel.selection.value = navArgs.profile to adapter.selectedRingtone
        stopAlertsInternal()
        findNavController().popBackStack()
    }

    override fun onDestroy() {
        // A preview still playing when the sheet closes unsaved is stopped and released.
        stopAlertsInternal()
        super.onDestroy()
    }

    private fun stopAlertsInternal() {
        // If we are currently playing some alert - stop it
        currentRingtone?.stop()
        vibrator?.cancel()
    }

    private fun vibrateAlertInternal() {
        // VibrationEffect needs API 26; older versions use the deprecated duration-only call with
        // the same 500 ms.
        if (buildInfo.sdkInt >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator?.vibrate(500L)
        }
    }
}
