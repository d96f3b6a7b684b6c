/*
 * Returns a Glide request manager for a view's context. It returns null when that context is a
 * FragmentActivity already destroyed, so callers can skip image work on a torn-down screen.
 */
package live.cupcake.android.utils

import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

class GlideUtils {
    companion object {
        fun getRequestManager(view: View): RequestManager? {
            val context = view.context

            if (context is FragmentActivity) {
                // Activity.isDestroyed exists only from API 17, so on older versions no destroyed
                // check is made and Glide is always returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (context.isDestroyed) return null
                }
            }

            return Glide.with(view.context)
        }
    }
}
