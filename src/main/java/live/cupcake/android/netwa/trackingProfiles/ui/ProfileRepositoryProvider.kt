package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.ComponentCallbacks
import live.cupcake.android.netwa.howToStart.domain.interactor.HowToStartPromptStore

/**
 * The lookup repeats on every invoke. A null qualifier or null parameters are passed through
 * unchanged.
 */
class ProfileRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: p.b.b.j.a?,
    private val parameters: (() -> Any?)?
) : () -> HowToStartPromptStore {
    override fun invoke(): HowToStartPromptStore =
        p.b.a.a.a.a.a(callbacks).c().h().g(HowToStartPromptStore::class, qualifier, parameters)
}
