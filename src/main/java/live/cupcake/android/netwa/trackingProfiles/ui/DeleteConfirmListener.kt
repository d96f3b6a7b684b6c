package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.DialogInterface
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesToDelete

internal class DeleteConfirmListener(
    private val viewModel: TrackingProfilesViewModel,
    private val packagesToDelete: PackagesToDelete,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Uninstalls the packages when the delete permission is granted. Otherwise it asks for
        // the permission with request code 101.
        viewModel.confirmPackageDeletion(packagesToDelete)
    }
}
