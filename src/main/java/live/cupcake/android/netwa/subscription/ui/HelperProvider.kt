/*
 * Resolves a BuildInfo from Koin on every invoke, through the stored component's container,
 * passing the optional qualifier and parameters factory along.
 */
package live.cupcake.android.netwa.subscription.ui

import android.content.ComponentCallbacks
import live.cupcake.android.utils.BuildInfo
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HelperProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> BuildInfo {
    override fun invoke(): BuildInfo = callbacks.getKoin().get(BuildInfo::class, qualifier, parameters)
}
