/*
 * Looks up the HowToStartPromptStore from Koin through the given component, passing along the
 * optional qualifier and parameters.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import live.cupcake.android.netwa.trackingProfiles.interactor.contract.HowToStartPromptStore

class ProfileRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HowToStartPromptStore {
    /**
     * Koin throws if no matching definition exists, and the lookup happens on each call.
     */
    override fun invoke(): HowToStartPromptStore =
        callbacks.getKoin().get(HowToStartPromptStore::class, qualifier, parameters)
}
