/*
 * Resolves BuildInfo from the Koin container of the given component each time it is invoked,
 * passing the optional qualifier and parameters through.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import live.cupcake.android.utils.BuildInfo

class UtilsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> BuildInfo {
    override fun invoke(): BuildInfo =
        callbacks.getKoin().get(BuildInfo::class, qualifier, parameters)
}
