/*
 * Callable wrapper that asks the prompt store whether the how-to-remove-profile prompt should be
 * shown.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import live.cupcake.android.netwa.trackingProfiles.interactor.contract.HowToStartPromptStore

internal class ShowHowToRemoveProfilePromptRef(
    private val store: HowToStartPromptStore,
) {
    suspend operator fun invoke(): Boolean {
        return store.shouldShowRemoveProfilePrompt()
    }
}
