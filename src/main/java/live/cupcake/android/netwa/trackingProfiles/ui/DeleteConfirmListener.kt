package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.DialogInterface
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesToDelete

internal class DeleteConfirmListener(
    private val viewModel: TrackingProfilesViewModel,
    private val packagesToDelete: PackagesToDelete,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Removes packages when under the profile limit or when notification permission is
        // granted. Otherwise it asks for permission with request code 101.
        if (viewModel.profileLimit.current < viewModel.profileLimit.max
            || viewModel.hasNotificationPermission()
        ) {
            viewModel.removePackages(packagesToDelete)
        } else {
            viewModel.requestPermissions(
                viewModel.notificationPermissions(),
                101
            )
        }
    }
}
