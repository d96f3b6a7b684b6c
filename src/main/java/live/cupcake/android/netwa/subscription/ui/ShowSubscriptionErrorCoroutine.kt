/*
 * Shows a subscription error as an alert with the config's title and message and an OK button that
 * only dismisses it.
 */
package live.cupcake.android.netwa.subscription.ui

import androidx.appcompat.app.AlertDialog
import io.whats.log.R
import live.cupcake.android.netwa.core.infrastructure.container.ContainerActivity
import live.cupcake.android.netwa.core.subscription.domain.model.exception.SubscriptionExceptionAlertConfig

internal fun SubscriptionViewModel.showSubscriptionError(config: SubscriptionExceptionAlertConfig) {
    // A detached fragment yields null here, which fails the type check below, but requireContext
    // then throws.
    val activity = activity

    // Only a ContainerActivity host has its container closed before the alert appears; other hosts
    // skip this step.
    if(activity is ContainerActivity){
        activity.closeContainer()
    }

    val builder = AlertDialog.Builder(requireContext())
    builder.setTitle(config.title)
    builder.setMessage(config.message)
    builder.setPositiveButton(R.string.ok, DismissAlertListener)
    builder.create().show()
}
