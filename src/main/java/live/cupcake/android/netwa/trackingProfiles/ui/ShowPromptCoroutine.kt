/*
 * Runs onComplete at once when shouldShow is false; otherwise it waits, navigates to a prompt and
 * holds back onComplete until errorEvent emits.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import androidx.lifecycle.Observer
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import live.cupcake.android.netwa.ui.viewmodel.PromptResult
import live.cupcake.android.utils.NullableInt

internal suspend fun TrackingProfilesViewModel.showPromptCoroutine(
    shouldShow: suspend () -> Boolean,
    titleId: Int,
    messageId: Int?,
    imageId: Int,
    onComplete: (() -> Unit)?
) {
    if (!shouldShow()) {
        // Skipping the prompt still calls onComplete, so callers carry on.
        onComplete?.invoke()
        return
    }
    delay(delayBeforePrompt)
    val title = getString(titleId)
    // A null messageId gives a prompt with no message.
    val message = messageId?.let { getString(it) }
    navigate(
        TrackingProfilesDirections.showPrompt(
            title,
            message,
            image = NullableInt(imageId)
        )
    )
    // LiveData.observe must run on the main thread; the function returns once the observer is
    // registered, before any result arrives.
    withContext(dispatcherProvider.main) {
        // Completes once the prompt delivers its first result
        errorViewModel.errorEvent.observe(
            this@showPromptCoroutine, Observer<PromptResult> {
                // This removes every observer this owner holds on errorEvent, so onComplete fires
                // only once.
                errorViewModel.errorEvent.removeObservers(this@showPromptCoroutine)
                onComplete?.invoke()
            })
    }
}
