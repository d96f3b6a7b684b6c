package live.cupcake.android.netwa.ui.viewmodel

import androidx.lifecycle.ViewModel
import live.cupcake.android.utils.SingleLiveEvent

class ErrorViewModel : ViewModel() {

    val errorEvent: SingleLiveEvent<ErrorType> = SingleLiveEvent()

    /**
     * A report is dropped whenever errorEvent.f() returns false.
     */
    fun reportError(type: ErrorType) {
        if (errorEvent.f())
            errorEvent.n(type)
    }
}
