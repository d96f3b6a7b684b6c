/*
 * Fetches a Long from the Koin container reached through the given component, chosen by the
 * optional qualifier and parameters.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LongProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Long {
    /**
     * The value is resolved again on every call.
     */
    override fun invoke(): Long =
        callbacks.getKoin().get(Long::class, qualifier, parameters)
}
