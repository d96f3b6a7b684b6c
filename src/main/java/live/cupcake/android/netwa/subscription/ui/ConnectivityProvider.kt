/*
 * Resolves a ConnectivityChecker from the component's Koin container each time it is invoked,
 * using the stored qualifier and optional parameters factory.
 */
package live.cupcake.android.netwa.subscription.ui

import android.content.ComponentCallbacks
import live.cupcake.android.utils.ConnectivityChecker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ConnectivityProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> ConnectivityChecker {
    /**
     * Nothing is cached here; whether calls share an instance depends on the Koin definition.
     */
    override fun invoke(): ConnectivityChecker = callbacks.getKoin().get(ConnectivityChecker::class, qualifier, parameters)
}
