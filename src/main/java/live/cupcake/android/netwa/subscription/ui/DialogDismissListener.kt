/*
 * Click listener that dismisses its dialog, whichever button was pressed.
 */
package live.cupcake.android.netwa.subscription.ui

import android.content.DialogInterface

internal object DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
