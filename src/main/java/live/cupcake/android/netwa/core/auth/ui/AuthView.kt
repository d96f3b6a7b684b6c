/*
 * Contract for the auth screen: a loading flag and a storage permission request.
 */
package live.cupcake.android.netwa.core.auth.ui

import androidx.lifecycle.LiveData

interface AuthView {
    val loading: LiveData<Boolean>
    fun requestStoragePermission()
}
