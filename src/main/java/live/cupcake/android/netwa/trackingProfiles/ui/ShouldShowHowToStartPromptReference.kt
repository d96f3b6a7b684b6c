/*
 * Exposes the stored flag for showing the how-to-start prompt as a suspend callable that asks the
 * store on each call.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import live.cupcake.android.netwa.trackingProfiles.interactor.contract.HowToStartPromptStore

internal class ShouldShowHowToStartPromptReference(
    private val store: HowToStartPromptStore,
) {
    suspend operator fun invoke(): Boolean = store.shouldShowHowToStartPrompt()
}
