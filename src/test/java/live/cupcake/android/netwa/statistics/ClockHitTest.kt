/*
 * Checks how ClockView maps a touch to an interval group. tap turns a clock angle and a distance
 * into view coordinates, dispatches ACTION_DOWN at that point, then calls performClick so the view
 * resolves the hit. The view reports the index of the group that was hit to its listener, and
 * selected collects these indices in order.
 */
package live.cupcake.android.netwa.statistics

import android.view.MotionEvent
import java.util.Calendar
import kotlin.math.cos
import kotlin.math.sin
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection
import live.cupcake.android.netwa.statistics.domain.model.TimePoint
import live.cupcake.android.netwa.statistics.ui.view.clockPie.ClockView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A tap on the clock selects the slice under it, by angle from 12 o'clock, within the dial. */
@RunWith(RobolectricTestRunner::class)
class ClockHitTest {
    private val clock = ClockView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
    private val selected = mutableListOf<Int>()

    /**
     * clear() zeroes seconds and milliseconds, so each value is an exact minute on a fixed day.
     */
    private fun at(hour: Int, minute: Int) =
        TimePoint(Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 10, hour, minute) }.timeInMillis)

    private fun group(from: TimePoint, to: TimePoint) = TimeIntervalCollection(listOf(TimeInterval(from, to)))

    /** Taps at the given clock angle (degrees from 12 o'clock, clockwise) and distance from the centre. */
    private fun tap(degrees: Double, distance: Double) {
        clock.measure(0, 0)
        val centre = clock.measuredWidth / 2
        val angle = Math.toRadians(degrees)
        // Example: at 90 degrees sin is 1 and cos is 0, so x = centre + distance and y = centre, a
        // tap at 3 o'clock; screen y grows downward, hence the minus.
        val x = centre + (distance * sin(angle)).toFloat()
        val y = centre - (distance * cos(angle)).toFloat()
        clock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        clock.performClick()
    }

    @Test
    fun aTapSelectsTheSliceUnderItIncludingStraightDownAndLeft() {
        clock.setOnIntervalSelectedListener { selected += it }
        clock.setIntervals(listOf(
            group(at(14, 0), at(15, 0)),
            group(at(17, 30), at(18, 30)),
            group(at(20, 50), at(21, 40))
        ))
        val inside = clock.clockRadius / 2.0

        // 180 degrees is 6 o'clock, which is 18:00 inside 17:30–18:30, so index 1 is selected.
        tap(180.0, inside)
        // 270 degrees is 9 o'clock, which is 21:00 inside 20:50–21:40, so index 2 is selected.
        tap(270.0, inside)
        // 75 degrees is half past two, 14:30 inside 14:00–15:00, so index 0 is selected.
        tap(75.0, inside)
        // 120 degrees is 16:00, which lies in no slice, so nothing is selected.
        tap(120.0, inside)
        // At 1.4 times the radius the tap lies outside the dial and must select nothing.
        tap(180.0, clock.clockRadius * 1.4)

        assertEquals(listOf(1, 2, 0), selected)
    }

    @Test
    fun aSliceAcrossTwelveIsHitOnBothSidesOfItAndNowhereElse() {
        clock.setOnIntervalSelectedListener { selected += it }
        val inside = clock.clockRadius / 2.0
        // A wide slice, then a narrow one.
        for (across in listOf(group(at(11, 40), at(12, 20)), group(at(11, 57), at(12, 3)))) {
            clock.setIntervals(listOf(across))
            // Each slice must register both 5 and 355 degrees and ignore 180, giving four hits on
            // index 0 in total.
            listOf(5.0, 355.0, 180.0).forEach { tap(it, inside) }
        }
        assertEquals(listOf(0, 0, 0, 0), selected)
    }
}
