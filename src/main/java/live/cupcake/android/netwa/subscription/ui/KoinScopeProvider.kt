/*
 * Supplies the fragment's host activity as ViewModel owner; invoking before the fragment is
 * attached throws.
 */
package live.cupcake.android.netwa.subscription.ui

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class KoinScopeProvider(private val fragment: Fragment): () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment.requireActivity())
}
