/*
 * Paints an overlay that fills the whole view with one color and cuts a transparent
 * rounded-rectangle or circular hole into it, optionally outlined by a border. The init block
 * reads the attributes once and configures three paints. onSizeChanged builds the geometry for the
 * chosen shape, and onDraw depends on it, so nothing can be drawn before the first size change.
 */
package live.cupcake.android.netwa.statistics.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import io.whats.log.R
import kotlin.math.max
import kotlin.math.min

class HoleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    private lateinit var innerRect: RectF
    private lateinit var innerCircle: Circle
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shape = Shape.RECTANGLE
    private var cornerRadius = 0f
    private var borderWidth = 0f
    private var backgroundColor: Int = 0
    private var borderColor: Int = 0
    private var insetX = 0f
    private var insetY = 0f

    init {

        // A software layer renders the view into its own bitmap, so the CLEAR paint below turns
        // hole pixels transparent within that layer and whatever lies behind the view shows
        // through.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        attrs?.apply {

            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.HoleView,
                0, 0
            )

            cornerRadius = typedArray.getDimension(R.styleable.HoleView_holeCornerRadius, 0f)
            borderWidth = typedArray.getDimension(R.styleable.HoleView_holeBorderWidth, 0f)


            backgroundColor =
                typedArray.getColor(
                    R.styleable.HoleView_holeColor,
                    ContextCompat.getColor(context, R.color.woodyBrownAlpha85)
                )

            borderColor =
                typedArray.getColor(
                    R.styleable.HoleView_holeBorderColor,
                    ContextCompat.getColor(context, android.R.color.white)
                )

            insetX = typedArray.getDimension(
                R.styleable.HoleView_holeInsetX,
                0f
            )
            insetY = typedArray.getDimension(
                R.styleable.HoleView_holeInsetY,
                0f
            )

            // The attribute's integer is used as an enum index: 0 is RECTANGLE, 1 is CIRCLE, and
            // any other value throws an index exception.
            shape = Shape.values()[typedArray.getInt(
                R.styleable.HoleView_holeShape,
                0
            )]

            typedArray.recycle()
        }

        backgroundPaint.apply {
            style = Paint.Style.FILL
            color = backgroundColor
        }

        holePaint.apply {
            // CLEAR ignores the paint color and sets every covered pixel to fully transparent.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        borderPaint.apply {
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = borderWidth
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.apply {
            drawRect(
                0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint
            )

            // The order is fill, then clear, then border. The border comes last so its stroke,
            // centered on the outline, shows on both sides of the hole edge instead of being half
            // erased.
            if (shape == Shape.RECTANGLE) {
                drawRoundRect(
                    innerRect, cornerRadius, cornerRadius, holePaint
                )
            } else {
                drawCircle(
                    innerCircle.centerX,
                    innerCircle.centerY,
                    innerCircle.radius,
                    holePaint
                )
            }

            // A zero width skips the stroke entirely, because a Paint with stroke width 0 would
            // still draw a one-pixel hairline.
            if (borderWidth != 0f && shape == Shape.RECTANGLE) {
                drawRoundRect(
                    innerRect, cornerRadius, cornerRadius, borderPaint
                )
            } else if (borderWidth != 0f) {
                drawCircle(innerCircle.centerX, innerCircle.centerY, innerCircle.radius, borderPaint)
            }

        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Only the current shape's lateinit field is set, and onDraw reads only that one. For
        // example, w=300, h=200, insetX=10 and insetY=20 give RectF(10, 20, 290, 180).
        if (shape == Shape.RECTANGLE) {

            innerRect = RectF(
                insetX,
                insetY,
                w.toFloat() - insetX,
                h.toFloat() - insetY
            )

        } else {
            // The circle keeps the larger inset on every side, and min(w, h) / 2 uses integer
            // division. For example, w=300, h=201 with insets 10 and 20 gives 100 - 20 = 80f,
            // centered at (150, 100.5).
            val radiusOffset = max(insetX, insetY)
            val radius = min(w, h) / 2 - radiusOffset
            innerCircle = Circle(
                w.toFloat() / 2, h.toFloat() / 2,
                radius
            )
        }

    }

    private class Circle(val centerX: Float, val centerY: Float, val radius: Float)

    private enum class Shape {
        RECTANGLE, CIRCLE
    }
}
