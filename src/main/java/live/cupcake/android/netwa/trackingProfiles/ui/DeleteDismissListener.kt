/*
 * Cancelling the deletion dialog, such as by a back press, cancels the pending delete just like
 * its No button does.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.DialogInterface

internal class DeleteDismissListener(
    private val viewModel: TrackingProfilesViewModel,
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        viewModel.cancelDelete()
    }
}
