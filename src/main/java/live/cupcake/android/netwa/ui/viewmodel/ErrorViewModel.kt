package live.cupcake.android.netwa.ui.viewmodel

import androidx.lifecycle.ViewModel
import live.cupcake.android.utils.SingleLiveEvent

class ErrorViewModel : ViewModel() {

    val errorEvent: SingleLiveEvent<PromptResult> = SingleLiveEvent()

    /**
     * A report is dropped whenever errorEvent.f() returns false.
     */
    fun reportError(type: PromptResult) {
        if (errorEvent.hasActiveObservers())
            errorEvent.value = type
    }
}
