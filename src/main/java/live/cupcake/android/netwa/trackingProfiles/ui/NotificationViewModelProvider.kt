package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import live.cupcake.android.netwa.ui.viewmodel.ErrorViewModel

/**
 * Resolves ErrorViewModel but returns it typed only as ViewModel. Owner and parameters stay
 * unevaluated lambdas here.
 */
class NotificationViewModelProvider(
    private val sharedViewModel: Fragment,
    private val qualifier: p.b.b.j.a?,
    private val owner: () -> Any?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        p.b.a.b.e.a.a.a(
            sharedViewModel,
            qualifier,
            owner,
            ErrorViewModel::class,
            parameters
        )
}
