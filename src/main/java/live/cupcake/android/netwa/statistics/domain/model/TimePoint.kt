/*
 * Wraps an epoch-millisecond instant and fixes its hour, minute and second at construction from a
 * Calendar in the default time zone. It formats the instant as zero-padded clock text or as a
 * relative day label. The private calendar stays set to millis and serves both the day checks and
 * the date formatting.
 */
package live.cupcake.android.netwa.statistics.domain.model

import android.content.Context

import io.whats.log.R

import java.text.SimpleDateFormat
import java.util.Calendar

class TimePoint(
    val millis: Long
) {
    private val calendar = Calendar.getInstance()
    val hour: Int
    val minute: Int
    val second: Int

    init {
        calendar.timeInMillis = millis
        hour = calendar.get(Calendar.HOUR_OF_DAY)

        calendar.timeInMillis = millis
        minute = calendar.get(Calendar.MINUTE)

        calendar.timeInMillis = millis
        second = calendar.get(Calendar.SECOND)
    }

    /**
     * This is checked against the current clock on every access, so the same point can turn from
     * today into yesterday over time.
     */
    private val isToday: Boolean
        get() = isSameDay(Calendar.getInstance())

    private val isYesterday: Boolean
        get() {
            val yesterdayCalendar = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
            return isSameDay(yesterdayCalendar)
        }

    private fun isSameDay(other: Calendar) = calendar.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
            calendar.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)

    /**
     * Compares whole seconds, so 1,500 ms and 1,999 ms both truncate to 1 and return 0.
     */
    operator fun compareTo(other: TimePoint): Int {
        val thisSeconds = millis / 1000
        val otherSeconds = other.millis / 1000
        return if (thisSeconds < otherSeconds) -1 else ((if (thisSeconds == otherSeconds) 0 else 1))
    }

    fun formatDate(
        context: Context,
        dateFormatter: SimpleDateFormat
    ): String {
        // The today and yesterday labels take precedence, so the formatter only handles older
        // days.
        return when {
            isToday -> context.getString(R.string.statistics_today)
            isYesterday -> context.getString(R.string.statistics_yesterday)
            else -> dateFormatter.format(calendar.time)
        }
    }

    fun toStringWithSeconds(): String {
        // Appends a zero-padded second, so hour 7, minute 5 and second 9 give "07:05:09".
        return "${toString()}:${if (second < 10) "0" else ""}$second"
    }

    override fun toString(): String {
        return "${if (hour < 10) "0" else ""}$hour" + ":" +
                "${if (minute < 10) "0" else ""}$minute"
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other)
            true
        else if (other is TimePoint && millis == other.millis)
            true
        else false
    }

    override fun hashCode(): Int {
        return millis.hashCode()
    }
}
