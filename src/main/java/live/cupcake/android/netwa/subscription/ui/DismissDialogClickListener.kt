/*
 * Stateless singleton listener that dismisses its dialog for any button index.
 */
package live.cupcake.android.netwa.subscription.ui

import android.content.DialogInterface

internal object DismissDialogClickListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }
}
