/*
 * Groups an id, name, online flag, last-online text and an interval collection.
 */
package live.cupcake.android.netwa.statistics.domain.model

data class Statistics(
    val id: Long,
    val lastOnline: String,
    val name: String,
    val isOnline: Boolean,
    val timeIntervals: TimeIntervalCollection
)
