/*
 * Screen contract: observable agreement status text and a revoke confirmation dialog.
 */
package live.cupcake.android.netwa.revoke.ui

import androidx.lifecycle.LiveData

interface RevokeView {
    fun getStatus(): LiveData<String>

    fun showRevokeDialog()
}
