/*
 * Checks the texts LastSeenFormatter builds from a last-seen time in epoch seconds against a fixed
 * now. An online flag overrides the time, and 0 means unknown. Times within the last hour count
 * seconds and then minutes; older ones name today, yesterday or a date. The system 12/24-hour
 * setting picks the clock format.
 */
package live.cupcake.android.netwa.trackingProfiles

import android.provider.Settings
import java.util.Calendar
import live.cupcake.android.netwa.lastseen.impl.LastSeenFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The last-seen text of a profile row, relative to now. */
@RunWith(RobolectricTestRunner::class)
class LastSeenFormatterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val formatter = LastSeenFormatter(context)

    /**
     * Months are passed 1-based and shifted for Calendar. clear() zeroes the milliseconds and any
     * other fields left unset.
     */
    private fun at(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int = 0): Calendar =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, minute, second) }

    /**
     * The formatter takes seconds, so the Calendar's milliseconds are divided by 1000.
     */
    private fun seen(last: Calendar, now: Calendar) = formatter.formatLastSeen(false, last.timeInMillis / 1000, now)

    @Test
    fun recentTimesCountSecondsThenMinutes() {
        val now = at(2024, 3, 15, 12, 0)
        // With the online flag set, the time does not matter.
        assertEquals("online", formatter.formatLastSeen(true, 5, now))
        assertEquals("last seen unknown", formatter.formatLastSeen(false, 0, now))
        assertEquals("30 s ago", seen(at(2024, 3, 15, 11, 59, 30), now))
        // A time a little after now (clocks apart) reads as just now.
        assertEquals("0 s ago", seen(at(2024, 3, 15, 12, 0, 10), now))
        // Exactly one hour back still reads in minutes, as 60 min.
        assertEquals("60 min ago", seen(at(2024, 3, 15, 11, 0), now))
    }

    @Test
    fun olderTimesNameTheDayAndFollowTheClockSetting() {
        Settings.System.putString(context.contentResolver, Settings.System.TIME_12_24, "24")
        val now = at(2024, 1, 1, 10, 0)
        assertEquals("today at 08:05", seen(at(2024, 1, 1, 8, 5), now))
        assertEquals("yesterday at 22:00", seen(at(2023, 12, 31, 22, 0), now))
        // Two days back and in an earlier year, the date includes the year.
        assertEquals("30 Dec 2023 at 23:00", seen(at(2023, 12, 30, 23, 0), now))
        // A date in the same year as now leaves the year out.
        assertEquals("2 Mar at 07:00", seen(at(2024, 3, 2, 7, 0), at(2024, 3, 15, 12, 0)))

        Settings.System.putString(context.contentResolver, Settings.System.TIME_12_24, "12")
        // The 12-hour setting drops the leading zero and adds AM or PM.
        assertEquals("today at 8:05 AM", seen(at(2024, 1, 1, 8, 5), now))
    }
}
