/*
 * Handles the deletion dialog's negative button by telling the view model to cancel the pending
 * delete.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.DialogInterface

internal class DeleteCancelListener(
    private val viewModel: TrackingProfilesViewModel,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        viewModel.cancelDelete()
    }
}
