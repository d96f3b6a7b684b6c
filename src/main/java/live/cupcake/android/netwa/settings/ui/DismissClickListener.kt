/*
 * Stateless button listener that closes the dialog it was attached to; it is shared as a single
 * object across dialogs.
 */
package live.cupcake.android.netwa.settings.ui

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
