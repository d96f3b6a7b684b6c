/*
 * Obtains an ErrorViewModel through Koin's getSharedViewModel, scoped to whatever ViewModelOwner
 * the owner function returns, such as the host activity, so every fragment using the same owner
 * receives the same view model instance.
 */
package live.cupcake.android.netwa.subscription.ui

import androidx.fragment.app.Fragment
import live.cupcake.android.netwa.ui.viewmodel.ErrorViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedSubscriptionViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val owner: () -> ViewModelOwner, private val parameters: (() -> ParametersHolder)?) : () -> ErrorViewModel {
    override fun invoke(): ErrorViewModel = fragment.getSharedViewModel<ErrorViewModel>(qualifier, owner, parameters)
}
