package live.cupcake.android.netwa.statistics.ui.filter

import live.cupcake.android.netwa.statistics.ui.filter2.FilterConfiguration
import live.cupcake.android.netwa.statistics.ui.filter2.GroupedRanges

/**
 * Keeps a GroupedRanges and its FilterConfiguration together as one value.
 */
class IntervalFilterHolder(
    val intervalManager: GroupedRanges,
    val filterConfiguration: FilterConfiguration
)
