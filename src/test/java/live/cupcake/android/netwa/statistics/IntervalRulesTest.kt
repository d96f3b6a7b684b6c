/*
 * Checks GroupedRanges. setRanges takes a profile's sessions and an online-now flag, and getGroups
 * returns the groups inside one half-day, chosen by a FilterConfiguration built for a date with
 * its afternoon switch. Sessions are cut at noon and midnight, nearby sessions are joined into
 * groups, and groups come newest first. The last test covers the DiffUtil callback the list uses
 * when a group's flags change.
 */
package live.cupcake.android.netwa.statistics

import java.util.Calendar
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection
import live.cupcake.android.netwa.statistics.domain.model.TimePoint
import live.cupcake.android.netwa.statistics.ui.filter.toggle.GroupIntervalDiffUtil
import live.cupcake.android.netwa.statistics.ui.filter.toggle.GroupedIntervalPayload
import live.cupcake.android.netwa.statistics.ui.filter.FilterConfiguration
import live.cupcake.android.netwa.statistics.ui.filter.GroupedRanges
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sessions cut at noon and midnight, grouped by the 30-minute gap, and the list's row updates. */
@RunWith(RobolectricTestRunner::class)
class IntervalRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun at(day: Int, hour: Int, minute: Int, second: Int = 0) =
        Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, day, hour, minute, second) }.timeInMillis

    private fun session(from: Long, to: Long) = TimeInterval(TimePoint(from), TimePoint(to))

    /**
     * The configuration is built from 06:00 of the day, so only the date matters; setAfternoon
     * chooses the half.
     */
    private fun half(day: Int, afternoon: Boolean) = FilterConfiguration(at(day, 6, 0)).apply { setAfternoon(afternoon) }

    private fun GroupedRanges.texts(day: Int, afternoon: Boolean) =
        getGroups(half(day, afternoon)).map { group -> group.intervals.map { it.toLongDisplayString(context) } }

    @Test
    fun sessionsAreCutAtNoonAndMidnight() {
        val ranges = GroupedRanges()
        ranges.setRanges(TimeIntervalCollection(listOf(
            session(at(10, 23, 50), at(11, 0, 20)),
            session(at(10, 11, 50), at(10, 12, 10))
        )), false)

        // The morning of the 10th holds only 11:50 up to 11:59:59, because the cut piece ends one
        // second before noon.
        assertEquals(listOf(listOf("11:50:00 - 11:59:59")), ranges.texts(10, false))
        // The afternoon lists the later 23:50 piece first, and the noon piece starts exactly at
        // 12:00:00.
        assertEquals(listOf(listOf("23:50:00 - 23:59:59"), listOf("12:00:00 - 12:10:00")), ranges.texts(10, true))
        // The rest of the midnight session opens the 11th at 00:00:00.
        assertEquals(listOf(listOf("00:00:00 - 00:20:00")), ranges.texts(11, false))
    }

    @Test
    fun neighboursLessThanThirtyMinutesApartFormOneGroupNewestFirst() {
        val ranges = GroupedRanges()
        ranges.setRanges(TimeIntervalCollection(listOf(
            session(at(10, 8, 0), at(10, 8, 10)),
            session(at(10, 8, 39), at(10, 8, 45)),
            session(at(10, 9, 15), at(10, 9, 20))
        )), false)

        val groups = ranges.getGroups(half(10, false))
        // From 08:10 to 08:39 is 29 minutes, so those join; from 08:45 to 09:15 is exactly 30, so
        // 09:15 stands alone and comes first as the newest.
        assertEquals(listOf("09:15 - 09:20", "08:00 ... 08:45"), groups.map { it.toRangeSummary(context) })
        assertTrue(groups[0].isSingleInterval)
    }

    @Test
    fun theLastSessionOfAProfileOnlineNowEndsInOnlineAlsoInTheListsCopy() {
        val ranges = GroupedRanges()
        ranges.setRanges(TimeIntervalCollection(listOf(
            session(at(10, 13, 0), at(10, 13, 5)),
            session(at(10, 13, 20), at(10, 13, 30))
        )), true)

        // Passing true marks the profile as online now, so its last session is treated as still
        // running.
        val group = ranges.getGroups(half(10, true)).single()
        // copy() must keep the online end, so the summary reads "13:00 ... Online".
        assertEquals("13:00 ... Online", group.copy().toRangeSummary(context))
        assertEquals("13:20:00 - Online", group.copy().intervals.last().toLongDisplayString(context))
    }

    @Test
    fun selectingAGroupUpdatesItsRowInPlace() {
        val old = listOf(TimeIntervalCollection(listOf(session(at(10, 8, 0), at(10, 8, 10)))))
        val new = old.map { it.copy().apply { isMarked = true; isLocked = true } }
        val diff = GroupIntervalDiffUtil(old, new)

        assertTrue(diff.areItemsTheSame(0, 0))
        assertFalse(diff.areContentsTheSame(0, 0))
        // Same item with changed contents, so the list rebinds the row with the SELECTED and
        // EXPANDED payloads instead of replacing it.
        assertEquals(listOf(GroupedIntervalPayload.SELECTED, GroupedIntervalPayload.EXPANDED), diff.getChangePayload(0, 0))
    }
}
