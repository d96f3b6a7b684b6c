/*
 * Checks the labels on LoopView. Given a list of days and a date format, the wheel shows the last
 * two days as Yesterday and Today and formats every other day. This includes days exactly one year
 * back, whose day and month match today's.
 */
package live.cupcake.android.netwa.statistics

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import live.cupcake.android.netwa.statistics.domain.model.TimePoint
import live.cupcake.android.netwa.statistics.ui.view.loop.LoopView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The date wheel names today and yesterday, and every other day by its date. */
@RunWith(RobolectricTestRunner::class)
class DatePickerTest {
    @Test
    fun theWheelNamesTodayAndYesterdayByTheWholeDate() {
        val format = SimpleDateFormat("d MMMM", Locale.US)
        fun ago(field: Int, amount: Int) = Calendar.getInstance().apply { add(field, -amount) }.timeInMillis
        val yearAgo = ago(Calendar.YEAR, 1)
        // These days share their day and month with yesterday and today, so a label chosen by day
        // and month alone would mistake them.
        val yearBeforeYesterday = Calendar.getInstance().apply { add(Calendar.YEAR, -1); add(Calendar.DATE, -1) }.timeInMillis
        val days = listOf(TimePoint(yearBeforeYesterday), TimePoint(yearAgo), TimePoint(ago(Calendar.DATE, 1)), TimePoint(ago(Calendar.DATE, 0)))
        val wheel = LoopView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())

        wheel.setValues(days, format)
        // Asked for position 4, one past the last day, the wheel must still select index 3.
        wheel.setCurrentPosition(days.size)

        assertArrayEquals(arrayOf(format.format(yearBeforeYesterday), format.format(yearAgo), "Yesterday", "Today"), wheel.displayedValues)
        assertEquals(3, wheel.selectedItem)
    }
}
