/*
 * Resolves a Long from Koin on every invoke, taking whichever definition matches the stored
 * qualifier and optional parameters factory.
 */
package live.cupcake.android.netwa.subscription.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LongProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Long {
    override fun invoke(): Long = callbacks.getKoin().get(Long::class, qualifier, parameters)
}
