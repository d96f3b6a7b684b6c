package live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone

/**
 * The ringtone sheet's Save button.
 */
interface ChangeRingtoneListener {
    fun onSaveClicked()
}
