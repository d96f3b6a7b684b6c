/*
 * Gives the host activity as the ViewModelOwner, which shares view models across the activity;
 * requireActivity throws if the fragment is detached.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class SharedActivityViewModelProvider2(
    private val fragment: Fragment
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(fragment.requireActivity())
}
