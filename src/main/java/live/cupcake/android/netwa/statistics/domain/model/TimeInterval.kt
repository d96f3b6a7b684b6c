/*
 * Models a span between two TimePoints and renders it as clock text, showing a localized online
 * label instead of the end while isOnline is set. The JVM getter names expose start and end to
 * Java as getStartMoment and getEndMoment.
 */
package live.cupcake.android.netwa.statistics.domain.model

import android.content.Context

import io.whats.log.R

import java.util.Calendar

data class TimeInterval(
    @get:JvmName("getStartMoment") val start: TimePoint,
    @get:JvmName("getEndMoment") val end: TimePoint
) {

    /**
     * This is declared in the body, so data-class copy, equals and hashCode ignore it, and callers
     * who copy an interval must set it again.
     */
    var isOnline: Boolean = false

    fun isNextStartingSoon(nextInterval: TimeInterval): Boolean {
        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = end.millis
        // True when the next interval starts less than 30 minutes after this one ends
        endCalendar.add(Calendar.MINUTE, 30)
        return endCalendar.timeInMillis > nextInterval.start.millis
    }

    fun endingNow() = TimeInterval(start, TimePoint(Calendar.getInstance().timeInMillis))

    fun toDisplayString(context: Context): String {
        val startString = start.toString()
        val endString = if (isOnline)
            context.getString(R.string.statistics_online)
        else
            end.toString()
        return "$startString - $endString"
    }

    fun toLongDisplayString(context: Context): String {
        val startString = start.toStringWithSeconds()
        val endString = if (isOnline)
            context.getString(R.string.statistics_online)
        else
            end.toStringWithSeconds()
        return "$startString - $endString"
    }

    /**
     * This is evaluated once at construction. It is true only when the span is strictly over 20
     * minutes (1,200,000 ms), so exactly 20 minutes gives false.
     */
    val isLongInterval = (end.millis - start.millis) > 20 * 60 * 1000
}
