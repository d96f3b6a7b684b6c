/*
 * Yields the fragment's host activity as the ViewModelOwner, so view models resolved with it are
 * shared across that activity.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class SharedActivityViewModelProvider(
    private val fragment: Fragment
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(fragment.requireActivity())
}
