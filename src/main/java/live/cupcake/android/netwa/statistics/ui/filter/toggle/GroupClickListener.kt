/*
 * Callback through which a long press on a group of time intervals is reported with that group.
 */
package live.cupcake.android.netwa.statistics.ui.filter.toggle

import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection

interface GroupClickListener {
    fun onGroupLongClick(group: TimeIntervalCollection)
}
