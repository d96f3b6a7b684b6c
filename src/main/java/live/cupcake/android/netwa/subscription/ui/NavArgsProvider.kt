/*
 * Returns the fragment's arguments bundle at call time, throwing IllegalStateException when none
 * were set.
 */
package live.cupcake.android.netwa.subscription.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
}
