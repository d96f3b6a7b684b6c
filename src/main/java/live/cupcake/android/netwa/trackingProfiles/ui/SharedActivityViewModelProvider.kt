package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.fragment.app.Fragment

/**
 * requireActivity throws if the fragment is not attached, so call invoke only while attached.
 */
class SharedActivityViewModelProvider(
    private val sharedViewModel: Fragment
) : () -> p.b.a.b.a {
    override fun invoke(): p.b.a.b.a =
        p.b.a.b.a.b.a(sharedViewModel.requireActivity())
}
