/*
 * Shows a yes/no dialog that lists the packages to delete, built with the view model's context.
 * Yes hands these same packages to the view model's deletion confirmation. No and cancelling the
 * dialog both lead to cancelDelete.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.appcompat.app.AlertDialog
import io.whats.log.R
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesToDelete

internal class DeletePackagesDialogCoroutine(
    private val viewModel: TrackingProfilesViewModel,
    private val packagesToDelete: PackagesToDelete,
) {
    /**
     * Call on the main thread, as it creates and shows a dialog.
     */
    fun run() {
        AlertDialog.Builder(viewModel.requireContext()).apply {
            setTitle(R.string.tracking_profiles_packages_to_delete_title)
            setMessage(packagesToDelete.packagesMessage)
            setPositiveButton(
                android.R.string.yes,
                DeleteConfirmListener(viewModel, packagesToDelete)
            )
            setNegativeButton(
                android.R.string.no,
                DeleteCancelListener(viewModel)
            )
            setOnCancelListener(DeleteDismissListener(viewModel))
        }.create().show()
    }
}
