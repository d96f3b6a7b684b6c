/*
 * Button listener that just dismisses the dialog; used for subscription error alerts.
 */
package live.cupcake.android.netwa.subscription.ui

import android.content.DialogInterface

internal object DismissAlertListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
