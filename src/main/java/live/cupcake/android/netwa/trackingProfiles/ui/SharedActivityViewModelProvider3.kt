package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.fragment.app.Fragment

/**
 * Needs an attached fragment, because requireActivity throws otherwise.
 */
class SharedActivityViewModelProvider3(
    private val sharedViewModel: Fragment
) : () -> p.b.a.b.a {
    override fun invoke(): p.b.a.b.a =
        p.b.a.b.a.b.a(sharedViewModel.requireActivity())
}
