package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.fragment.app.Fragment

/**
 * Throws via requireActivity if called before the fragment attaches to an activity.
 */
class SharedActivityViewModelProvider2(
    private val sharedViewModel: Fragment
) : () -> p.b.a.b.a {
    override fun invoke(): p.b.a.b.a =
        p.b.a.b.a.b.a(sharedViewModel.requireActivity())
}
