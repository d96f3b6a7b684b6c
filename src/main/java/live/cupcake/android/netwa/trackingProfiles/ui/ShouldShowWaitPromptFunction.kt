/*
 * Adapts HowToStartPromptStore into a suspend predicate that fits the shouldShow argument of
 * showPromptCoroutine.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import live.cupcake.android.netwa.trackingProfiles.interactor.contract.HowToStartPromptStore

internal class ShouldShowWaitPromptFunction(
    private val store: HowToStartPromptStore
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean =
        store.shouldShowWaitPrompt()
}
