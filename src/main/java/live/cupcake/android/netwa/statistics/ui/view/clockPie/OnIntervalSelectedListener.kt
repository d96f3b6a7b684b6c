/*
 * Receives the slice index whenever a tap hits a slice or badge.
 */
package live.cupcake.android.netwa.statistics.ui.view.clockPie

fun interface OnIntervalSelectedListener {
    fun onIntervalSelected(i: Int)
}
