/*
 * Dismisses the dialog on any button click, ignoring which button fired.
 */
package live.cupcake.android.netwa.subscription.ui

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
