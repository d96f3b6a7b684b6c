package live.cupcake.android.netwa.core.infrastructure.exception

import androidx.lifecycle.ViewModel
import live.cupcake.android.netwa.core.exception.domain.model.ExceptionAction
import live.cupcake.android.utils.SingleLiveEvent

/**
 * Holds the actions to take for exceptions
 */
class ExceptionViewModel : ViewModel() {

    /**
     * Emits an exception action to be handled by observers
     */
    val actions = SingleLiveEvent<ExceptionAction>()
}
