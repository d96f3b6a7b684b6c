/*
 * Turns an online flag and a last-seen timestamp in epoch seconds into display text relative to a
 * Calendar the caller supplies as the current time. formatLastSeen handles the online and unknown
 * cases and converts the timestamp to a Date. formatLastOnline then picks a seconds count, a
 * minutes count, or a day label or date followed by a clock time. The day checks compare calendar
 * fields, and all text and patterns come from resources of the injected Context.
 */
package live.cupcake.android.netwa.lastseen.impl

import android.content.Context
import android.text.format.DateFormat
import io.whats.log.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import live.cupcake.android.netwa.lastseen.impl.api.LastSeenFormatterApi

class LastSeenFormatter(private val context: Context) : LastSeenFormatterApi {

    /**
     * The caller passes now in, which fixes the reference time for all checks. The online flag
     * wins over any timestamp.
     */
    override fun formatLastSeen(
        isOnline: Boolean,
        lastSeen: Long,
        now: Calendar
    ): String =
        when {
            isOnline -> context.getString(R.string.tracking_profiles_online)
            // A zero timestamp counts as no data and yields the unknown text instead of a date at
            // the epoch.
            lastSeen == 0L -> context.getString(R.string.tracking_profiles_unknown)
            else -> {
                val lastOnline = Date()
                // lastSeen is in seconds, and multiplying by 1000 gives the milliseconds Date
                // expects, so 1_700_000_000 becomes 1_700_000_000_000.
                lastOnline.time = lastSeen * 1000
                formatLastOnline(lastOnline, now)
            }
        }

    // Formats the last online date relative to the given current time.
    private fun formatLastOnline(lastOnlineDate: Date, now: Calendar): String {
        // The Locale is built from a string resource, so lowercasing and date formatting use that
        // locale.
        val locale = Locale(context.getString(R.string.locale))

        val lastOnline = Calendar.getInstance()
        lastOnline.time = lastOnlineDate

        // Minutes truncate toward zero. For example, 59_999 ms gives 0, 90_000 ms gives 1, and
        // 3_600_000 ms gives 60, which still falls in 1..60. A gap of 61 minutes or more reaches
        // the day and time branch.
        return when (val minutes = minutesBetween(lastOnline, now)) {
            0 -> {
                val seconds = secondsBetween(lastOnline, now)
                // A last-seen value slightly after now gives a negative second count, which is
                // clamped to 0.
                context.getString(R.string.tracking_profiles_n_seconds_ago, Math.max(seconds, 0))
            }
            in 1..60 -> {
                context.getString(R.string.tracking_profiles_min_ago, minutes)
            }
            else -> {
                val timeString: String =
                        when {
                            // These checks compare YEAR and DAY_OF_YEAR, not 24-hour spans, so
                            // 23:50 seen at 01:10 the next day counts as yesterday.
                            isToday(lastOnline, now) ->
                                context.getString(R.string.tracking_profiles_today).lowercase(locale)
                            isYesterday(lastOnline, now) ->
                                context.getString(R.string.tracking_profiles_yesterday).lowercase(locale)
                            else -> {
                                val dateFormat: SimpleDateFormat =
                                        if (isSameYear(lastOnline, now)) {
                                            // Dates in the current year use the pattern without a
                                            // year, and older dates use the pattern that includes
                                            // one.
                                            SimpleDateFormat(context.getString(R.string.time_d_M_pattern), locale)
                                        } else {
                                            SimpleDateFormat(context.getString(R.string.time_d_M_y_pattern), locale)
                                        }

                                dateFormat.format(lastOnlineDate)
                            }
                        }

                val atString: String = context.getString(R.string.tracking_profiles_at)

                // The clock pattern follows the device's 24-hour setting.
                val timeFormat: SimpleDateFormat =
                        if (is24HourFormat()) {
                            SimpleDateFormat(context.getString(R.string.time_H_m_pattern), locale)
                        } else {
                            SimpleDateFormat(context.getString(R.string.time_h_m_pattern), locale)
                        }

                // The result is the day label or date, a space, the at word, a space, then the
                // formatted clock time.
                timeString.plus(" ")
                        .plus(atString)
                        .plus(" ")
                        .plus(timeFormat.format(lastOnlineDate))
            }
        }
    }

    // Check 24h format
    private fun is24HourFormat(): Boolean {
        return DateFormat.is24HourFormat(context)
    }

    // Calculates the difference between two dates in minutes.
    private fun minutesBetween(first: Calendar, last: Calendar): Int {
        val milliseconds = last.timeInMillis - first.timeInMillis
        return TimeUnit.MILLISECONDS.toMinutes(milliseconds).toInt()
    }

    // Calculates the difference between two dates in seconds.
    private fun secondsBetween(first: Calendar, last: Calendar): Long {
        val milliseconds = last.timeInMillis - first.timeInMillis
        return TimeUnit.MILLISECONDS.toSeconds(milliseconds)
    }

    // Returns true if the dates occur on the same day.
    private fun isSameDay(first: Calendar, last: Calendar): Boolean {
        return first.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == last.get(Calendar.DAY_OF_YEAR)
    }

    // Returns true if the dates occur on the same year.
    private fun isSameYear(first: Calendar, last: Calendar): Boolean {
        return first.get(Calendar.YEAR) == last.get(Calendar.YEAR)
    }

    // Returns true if the dates occur on the same day.
    private fun isToday(first: Calendar, last: Calendar): Boolean {
        return isSameDay(first, last)
    }

    // Returns true if the first date falls on the day before the last one.
    private fun isPreviousDay(first: Calendar, last: Calendar): Boolean {
        // Cloning leaves the caller's now unchanged. add rolls across years, so from January 1 the
        // previous day is December 31 of the prior year, and the YEAR comparison still matches.
        val previousDay = last.clone() as Calendar
        previousDay.add(Calendar.DAY_OF_YEAR, -1)
        return first.get(Calendar.YEAR) == previousDay.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == previousDay.get(Calendar.DAY_OF_YEAR)
    }

    private fun isYesterday(first: Calendar, last: Calendar): Boolean {
        return isPreviousDay(first, last)
    }
}
