package live.cupcake.android.netwa.ui.viewmodel

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import live.cupcake.android.utils.SingleLiveEvent

class ErrorViewModel : ViewModel() {

    val errorEvent: SingleLiveEvent<PromptResult> = SingleLiveEvent()

    /**
     * A report is dropped whenever errorEvent.hasActiveObservers() returns false.
     */
    fun reportError(type: PromptResult) {
        if (errorEvent.hasActiveObservers())
            errorEvent.value = type
    }

    /**
     * Logs an error the screen has no text of its own for, and tells the user of it with
     * [genericExceptionMessage] in an alert over [fragment].
     */
    suspend fun handleExceptionError(fragment: Fragment, e: Throwable, genericExceptionMessage: String) {
        Timber.e(e)
        withContext(Dispatchers.Main) {
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(genericExceptionMessage)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
