/*
 * Keeps a RecyclerView's drawing inside a rounded rectangle. On each onDraw it reads the canvas
 * clip bounds, insets them by a stroke width and clips the canvas to a rounded rectangle of those
 * bounds. Whatever is drawn on that canvas afterwards, such as the children, stays inside it.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.recycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.extension.ViewUtils
import org.koin.core.component.KoinComponent

class ClippedBackgroundRecyclerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), KoinComponent {

    /**
     * Resolved lazily from Koin on first use, which is the API check in init, so Koin must be
     * started before this view is inflated.
     */
    private val buildInfo: BuildInfo by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<BuildInfo>()
    }

    private var cornerRadius: Float = ViewUtils.dpToPx(16f)
    private var strokeWidth: Float = ViewUtils.dpToPx(1f)

    private val path = Path()
    private val rect = Rect()
    private val rectF = RectF()

    init {
        // Before API 18, clipPath is not supported on hardware-accelerated canvases, so the view
        // draws in software there.
        if (buildInfo.apiLevel() < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.apply {
            // Example: with clip bounds 0,0 to 1000,600 and a 2 px stroke (1dp at density 2), the
            // rounded rectangle runs from 2,2 to 998,598.
            getClipBounds(rect)

            rectF.apply {
                top = rect.top + strokeWidth
                left = rect.left + strokeWidth
                right = rect.right - strokeWidth
                bottom = rect.bottom - strokeWidth
            }
            // Clip to a single rounded rectangle inset by the stroke width
            path.reset()
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
            clipPath(path)
        }
    }
}
