package dialogs.blur.fragment.ext

import androidx.fragment.app.Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import live.cupcake.android.structure.LoadingView

/**
 * Runs [block] behind the host's blurred, untouchable loading overlay, which goes away when the
 * block ends, also when it fails.
 */
suspend fun <T> Fragment.withBlurDialog(block: suspend () -> T): T {
    val loadingView = activity as? LoadingView
    withContext(Dispatchers.Main) { loadingView?.showLoading(0) }
    try {
        return block()
    } finally {
        withContext(Dispatchers.Main) { loadingView?.hideLoading() }
    }
}
