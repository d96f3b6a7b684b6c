/*
 * Turns taps on the clock into a selected slice index. ClockView stores the touch-down point, then
 * on click calls updateSelection, which hit-tests badge rectangles and slice angles. Any change
 * posts to selectionChanges, which ClockView observes to redraw. Badges must be listed in slice
 * order.
 */
package live.cupcake.android.netwa.statistics.ui.view.clockPie

import android.graphics.PointF
import android.graphics.RectF
import androidx.lifecycle.MutableLiveData
import kotlin.math.asin
import kotlin.math.pow

class ClockController(
    private val centerX: Int,
    private val centerY: Int,
    private val radius: Int
) {
    /**
     * Written on ACTION_DOWN and read by the following click.
     */
    val touchPoint = PointF()

    val selectionChanges = MutableLiveData<Unit>()
    private var slices: List<ArcRange> = ArrayList()
    /**
     * -1 means nothing is selected.
     */
    var selectedIndex = -1
        private set

    lateinit var onIntervalSelectedListener: OnIntervalSelectedListener

    var badges: List<RectF> = emptyList()

    fun setSlices(slices: List<ArcRange>) {
        this.slices = slices
        // This reset posts nothing to selectionChanges, so the caller must redraw itself.
        selectedIndex = -1
    }

    fun selectFromEnd(i: Int) {
        // Counts back from the last slice. With 4 slices, i=0 selects index 3 and i=1 selects
        // index 2.
        selectedIndex = slices.lastIndex - i
        selectionChanges.value = Unit
    }

    fun updateSelection() {
        val hit = hitTestAt(touchPoint.x, touchPoint.y)
        if (hit != selectedIndex) {
            selectedIndex = hit
            selectionChanges.value = Unit
        }
    }

    fun clearSelection() {
        selectedIndex = -1
        selectionChanges.value = Unit
    }

    // Turns the touch point into an angle around the clock center
    fun hitTestAt(x: Float, y: Float): Int {
        val cx = x - centerX
        val cy = y - centerY
        val a = cx.toDouble()
        val distance = kotlin.math.sqrt(a.pow(2.0) + cy.toDouble().pow(2.0))
        // The angle runs clockwise from 12 o'clock, because screen y grows downward. For cx=-10
        // and cy=-10, asin gives -45, and the last branch yields 360 - 45 = 315.
        var angle = Math.toDegrees(asin(a / distance))
        when {
            cx >= 0 && cy > 0 -> angle = 180 - angle
            cx < 0 && cy > 0 -> angle = 180 + -1 * angle
            cx < 0 && cy <= 0 -> angle = 360 - -1 * angle
        }
        return hitTest(angle, x, y, distance)
    }

    fun isSelected(i: Int) = i == selectedIndex

    private fun hitTest(angle: Double, x: Float, y: Float, distance: Double): Int {
        // Slices are tried in order. A tap on one of a slice's badges wins even outside the
        // circle. Otherwise the angle must match; beyond the radius the search stops with -1. The
        // listener must be set before any hit.
        slices.forEachIndexed { i, slice ->
            if (slice.isNarrow) slice.widen(angle)
            badges.forEachIndexed { j, rect ->
                if (rect.contains(x, y)) {
                    if (isBadgeInSlice(j, i)) {
                        onIntervalSelectedListener.onIntervalSelected(i)
                        return i
                    }
                }
            }
            if (slice.contains(angle)) {
                if (distance > radius) return -1
                onIntervalSelectedListener.onIntervalSelected(i)
                return i
            }
        }
        return -1
    }

    // Long slices (over 20 minutes) carry two badges, the others one
    fun isBadgeInSlice(badgeIndex: Int, sliceIndex: Int): Boolean {
        // Assumes badges are listed in slice order. For example, [short, long, short] maps
        // badges 0 to slice 0, 1 and 2 to slice 1, and 3 to slice 2.
        var start = -1
        slices.forEachIndexed { k, slice ->
            start = if (slice.isLongRange) start + 2 else start + 1
            if (badgeIndex <= start) {
                return k == sliceIndex
            }
        }
        return false
    }
}
