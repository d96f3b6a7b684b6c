/*
 * Copies plain text to the system clipboard on a given dispatcher and shows a long toast. The
 * object offers the same call with the context as an argument.
 */
package live.cupcake.android.utils.extension

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun Context.copyToClipBoard(textToCopy: String, toastMessage: String, dispatcher: CoroutineDispatcher) {
    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    // Launched in GlobalScope, the copy is tied to no screen, and the toast below shows without
    // waiting for it. If no ClipboardManager comes back, nothing is copied.
    GlobalScope.launch(dispatcher) {
        val clipData: ClipData = ClipData.newPlainText(null, textToCopy)
        clipboardManager?.setPrimaryClip(clipData)
    }
    Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show()
}

/**
 * The same copy as a plain call, for callers that pass the context.
 */
object ClipboardHelper {
    fun copy(context: Context, text: String, message: String, dispatcher: CoroutineDispatcher) =
        context.copyToClipBoard(text, message, dispatcher)
}
