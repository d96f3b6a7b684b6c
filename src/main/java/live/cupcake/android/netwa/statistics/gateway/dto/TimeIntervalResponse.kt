/*
 * Holds the nullable begin and end values of one received interval.
 */
package live.cupcake.android.netwa.statistics.gateway.dto

import androidx.annotation.Keep

@Keep
data class TimeIntervalResponse(
    val begin: Long?,
    val end: Long?
)
