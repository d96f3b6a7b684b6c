/*
 * Draws a fixed-size clock face with pie slices for grouped time intervals and time badges around
 * it, and lets taps select a slice. setIntervals rebuilds three lists: one slice spanning each
 * group, one sub-slice per interval, and the group badges. The same slices list is handed to
 * ClockController, so indexes match between drawing and hit-testing. Each redraw paints onto a
 * copy of the clock bitmap and cross-fades it in as the background. Controller selection changes
 * trigger a redraw only while the view is attached.
 */
package live.cupcake.android.netwa.statistics.ui.view.clockPie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import io.whats.log.R
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection
import live.cupcake.android.utils.extension.ViewUtils

class ClockView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    private val badgeRadiusX = ViewUtils.dpToPx(100f)
    private val badgeRadiusY = ViewUtils.dpToPx(100f)
    private val badgeWidth = ViewUtils.dpToPx(48f).toInt()
    private val badgeHeight = ViewUtils.dpToPx(17f).toInt()
    private val textSize = ViewUtils.spToPx(13f).toInt()

    /**
     * onMeasure always reports this size, and center and arcBounds derive from it, so the clock
     * sits at a fixed position whatever space the layout offers.
     */
    private val clockSize = ViewUtils.dpToPx(315f).toInt()
    private val innerDiameter = ViewUtils.dpToPx(250f).toInt()

    /**
     * This is the radius of both the clock face and the slice arcs, and also the hit radius passed
     * to the controller.
     */
    var clockRadius = innerDiameter / 2
    private val arcBounds = RectF()
    private val drawCanvas = Canvas()

    private val slices = mutableListOf<ArcRange>()
    private val subSlices = mutableListOf<ArcRange>()
    private val badges = mutableListOf<Badge>()
    private val badgeRects = mutableListOf<RectF>()

    private val center = Point()

    private val clockCenterPointX: Int
        get() = center.x

    private val clockCenterPointY: Int
        get() = center.y

    private val redrawObserver = object : Observer<Unit> {
        override fun onChanged(value: Unit) {
            redraw()
        }
    }

    private lateinit var clock: Bitmap

    private val basePaint = Paint().apply {
        isAntiAlias = true
    }

    private val slicePaint = Paint(basePaint).apply {
        color = ContextCompat.getColor(context, R.color.electricVioletAlpha20)
    }

    private val selectedSlicePaint = Paint(basePaint).apply {
        color = ContextCompat.getColor(context, R.color.blueAlpha30)
    }

    private val badgePaint = Paint(basePaint).apply {
        color = ContextCompat.getColor(context, R.color.blackAlpha50)
    }

    private val selectedBadgePaint = Paint(basePaint).apply {
        color = ContextCompat.getColor(context, R.color.blackAlpha67)
    }

    private val textPaint = Paint(basePaint).apply {
        color = Color.WHITE
        textSize = this@ClockView.textSize.toFloat()
        typeface = Typeface.create(typeface, Typeface.BOLD)
        textAlign = Paint.Align.CENTER
    }

    private var controller: ClockController

    private var currentDrawable: Drawable? = null

    init {
        // The center and bounds must be set before the controller is built, because the controller
        // copies the center and radius once.
        center.set(clockSize / 2, clockSize / 2)
        arcBounds.set(
            (center.x - clockRadius).toFloat(),
            (center.y - clockRadius).toFloat(),
            (center.x + clockRadius).toFloat(),
            (center.y + clockRadius).toFloat()
        )
        createClockBitmap()
        controller = ClockController(clockCenterPointX, clockCenterPointY, clockRadius)
        // Returning false lets the event reach the click listener. The saved down position is what
        // updateSelection hit-tests on click.
        setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                controller.touchPoint.set(event.x, event.y)
            }
            false
        }
        setOnClickListener {
            controller.updateSelection()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure specs are ignored.
        setMeasuredDimension(clockSize, clockSize)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairing observeForever with removal on detach stops the LiveData from redrawing or
        // holding a detached view.
        controller.selectionChanges.observeForever(redrawObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        controller.selectionChanges.removeObserver(redrawObserver)
    }

    private fun createClockBitmap() {
        val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_clock) ?: return
        val wrapped = DrawableCompat.wrap(drawable).mutate()
        // The offset is half the gap between clockSize and innerDiameter, so the face is centered
        // with room around it for badges.
        clock = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(clock)
        val offset = (clockSize - innerDiameter) / 2
        wrapped.setBounds(offset, offset, canvas.width - offset, canvas.height - offset)
        wrapped.draw(canvas)
    }

    private fun drawBadges(canvas: Canvas) {
        for ((i, badge) in badges.withIndex()) {
            val text = badge.time
            val rectF = ArcBounds.labelBounds(
                badge.angle,
                badgeWidth,
                badgeHeight,
                center,
                clockRadius
            )
            // Rectangles are recorded in badge order, so the controller's badge index j matches i
            // here.
            badgeRects.add(rectF)
            // Badges of the selected slice get the darker paint.
            val paint = if (controller.isBadgeInSlice(badgeIndex = i, sliceIndex = controller.selectedIndex))
                selectedBadgePaint else badgePaint
            canvas.drawRoundRect(
                rectF, badgeRadiusX, badgeRadiusY, paint
            )
            // The baseline is shifted so the text centers vertically. Ascent is negative: with
            // ascent -12 and descent 3, the baseline lands 4.5 px below the rectangle's center.
            canvas.drawText(
                text,
                rectF.centerX(),
                rectF.centerY() - (textPaint.descent() + textPaint.ascent()) / 2,
                textPaint
            )
        }
        // The controller keeps this same list reference for hit-testing. With no selection,
        // selectedIndex is -1 and no badge matches it.
        controller.badges = badgeRects
    }

    private fun drawSlices(canvas: Canvas, slices: List<ArcRange>) {
        for ((i, slice) in slices.withIndex()) {
            // This index check is valid because the controller holds this same slices list.
            val paint = if (controller.isSelected(i)) selectedSlicePaint else slicePaint
            canvas.drawArc(
                arcBounds,
                slice.rotatedStart,
                slice.sweep,
                true,
                paint
            )
        }
    }

    /**
     * Sub-slices are drawn over the group slices with the unselected paint, whatever the
     * selection.
     */
    private fun drawSliceList(canvas: Canvas, slices: List<ArcRange>, paint: Paint) {
        for (slice in slices) {
            canvas.drawArc(arcBounds, slice.rotatedStart, slice.sweep, true, paint)
        }
    }

    private fun addSlices(intervals: List<TimeIntervalCollection>) {
        intervals.forEach { interval ->
            val span = PieSliceBuilder.commonRange(interval.intervals)
            val slice = ArcRange(span, true)
            slices += slice
            if (interval.intervals.isNotEmpty()) {
                interval.intervals.forEach {
                    val subSlice = ArcRange(it)
                    subSlices += subSlice
                }
            }
        }
    }

    private fun addBadges(intervals: List<TimeIntervalCollection>) {
        intervals.forEach {
            val groupBadges = PieSliceBuilder.buildBadges(it.intervals)
            badges += groupBadges
        }
    }

    fun setIntervals(intervals: List<TimeIntervalCollection>) {
        // Clearing first makes repeated calls replace the data rather than append. setSlices also
        // resets the selection to -1.
        clearLists()
        addSlices(intervals)
        addBadges(intervals)
        controller.setSlices(slices)
        redraw()
    }

    private fun redraw() {
        // Copying keeps the base clock bitmap unmarked, so each redraw starts from the bare face.
        // The draw order puts badges on top of both slice layers.
        val layer = clock.copy(clock.config!!, clock.isMutable)
        drawCanvas.setBitmap(layer)
        drawSlices(drawCanvas, slices)
        drawSliceList(drawCanvas, subSlices, slicePaint)
        drawBadges(drawCanvas)
        val drawable: Drawable = BitmapDrawable(context.resources, layer)
        setBackground(drawable)
        // On the first redraw there is no previous drawable, so the 300 ms cross-fade runs from
        // the new image to itself.
        val finalCurrent = currentDrawable ?: drawable
        currentDrawable = drawable
        val transition = TransitionDrawable(arrayOf(finalCurrent, drawable))
        setBackground(transition)
        transition.isCrossFadeEnabled = true
        transition.startTransition(300)
    }

    private fun clearLists() {
        subSlices.clear()
        slices.clear()
        badges.clear()
        badgeRects.clear()
    }

    fun clearSelection() = controller.clearSelection()

    fun selectFromEnd(index: Int) = controller.selectFromEnd(index)

    fun setOnIntervalSelectedListener(callback: OnIntervalSelectedListener) {
        controller.onIntervalSelectedListener = callback
    }
}
