/*
 * Resolves ChangeRingtoneViewModel through Koin as a shared view model tied to whatever
 * ViewModelOwner the owner lambda yields, so fragments that use the same owner get the same
 * instance.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.ChangeRingtoneViewModel

class ChangeRingtoneViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * The lookup runs on each call, not at construction, so the owner lambda is evaluated only
     * when this is invoked.
     */
    override fun invoke(): ViewModel =
        fragment.getSharedViewModel<ChangeRingtoneViewModel>(
            qualifier,
            owner,
            parameters
        )
}
