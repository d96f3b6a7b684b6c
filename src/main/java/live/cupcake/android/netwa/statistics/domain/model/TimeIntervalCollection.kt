/*
 * Wraps an ordered list of intervals with marked and locked flags. It sums their lengths into a
 * localized duration and summarizes them from the first start to the last end. copy rebuilds each
 * interval and restores isOnline by hand, because data-class copy drops it.
 */
package live.cupcake.android.netwa.statistics.domain.model

import android.content.Context

import io.whats.log.R

import java.util.Locale

import net.time4j.Duration
import net.time4j.PrettyTime
import net.time4j.format.TextWidth

class TimeIntervalCollection(
    collection: List<TimeInterval>
) {
    /**
     * toList takes a snapshot, so later changes to the caller's list are not seen, but the
     * interval objects themselves are shared.
     */
    val intervals = collection.toList()

    var isMarked = false
    var isLocked = false

    fun copy(): TimeIntervalCollection {
        return TimeIntervalCollection(intervals.map { interval -> interval.copy().also { it.isOnline = interval.isOnline } }).also {
            it.isMarked = isMarked
            it.isLocked = isLocked
        }
    }

    fun formatTotalDuration(): String {
        // Sums end minus start, so 3,723,000 ms becomes 1 hour, 2 minutes and 3 seconds before
        // narrow printing in the default locale.
        val totalDurationMillis = intervals.sumOf { (start, end) -> end.millis - start.millis }
        val duration = Duration.ofClockUnits(
            (totalDurationMillis / 1000 / 3600).toInt(),
            ((totalDurationMillis / 1000 / 60) % 60).toInt(),
            ((totalDurationMillis / 1000) % 60).toInt()
        )
        return PrettyTime.of(Locale.getDefault()).print(duration, TextWidth.NARROW)
    }

    val isSingleInterval: Boolean
        get() = intervals.size < 2

    fun toRangeSummary(context: Context): String {
        if (intervals.isEmpty()) return ""
        // An empty list gives "", one interval gives "10:00 - 10:30", and several give "10:00 ...
        // 18:45". The end shows the online label when the last interval is online.
        val infix = if (intervals.size == 1) " - " else " ... "
        return intervals.firstOrNull()?.start.toString() +
                infix + if (intervals.lastOrNull()?.isOnline == true)
            context.getString(R.string.statistics_online)
        else
            intervals.lastOrNull()?.end.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as TimeIntervalCollection

        // Intervals compare by start and end only, because TimeInterval equality ignores isOnline.
        if (intervals != other.intervals) return false
        if (isMarked != other.isMarked) return false
        if (isLocked != other.isLocked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = intervals.hashCode()
        result = 31 * result + isMarked.hashCode()
        result = 31 * result + isLocked.hashCode()
        return result
    }
}
