package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import live.cupcake.android.netwa.trackingProfiles.ui.more.MoreDialogViewModel

/**
 * Picks MoreDialogViewModel by class. Owner and parameters are handed over as lambdas and are not
 * evaluated here.
 */
class MoreViewModelProvider(
    private val sharedViewModel: Fragment,
    private val qualifier: p.b.b.j.a?,
    private val owner: () -> Any?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel  {
    override fun invoke(): ViewModel =
        p.b.a.b.e.a.a.a(
            sharedViewModel,
            qualifier,
            owner,
            MoreDialogViewModel::class,
            parameters
        )

}
