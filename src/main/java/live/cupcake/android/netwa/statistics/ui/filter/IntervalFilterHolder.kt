/*
 * Keeps a GroupedRanges and a FilterConfiguration together as one object.
 */
package live.cupcake.android.netwa.statistics.ui.filter

class IntervalFilterHolder(
    val groupedRanges: GroupedRanges,
    val filterConfiguration: FilterConfiguration
)
