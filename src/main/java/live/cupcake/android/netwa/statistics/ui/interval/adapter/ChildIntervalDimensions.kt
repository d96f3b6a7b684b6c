package live.cupcake.android.netwa.statistics.ui.interval.adapter

import live.cupcake.android.utils.extension.ViewUtils

// The last row is taller; the extra height is used as its bottom padding
object ChildIntervalDimensions {
    val lastRowHeight: Int
    val rowHeight: Int
    val lastRowBottomPadding: Int

    init {
        // These are computed once, in pixels, at first access. At 2x density that gives 108 and
        // 82, with a difference of 26.
        lastRowHeight = ViewUtils.dpToPx(54f).toInt()
        rowHeight = ViewUtils.dpToPx(41f).toInt()
        lastRowBottomPadding = lastRowHeight - rowHeight
    }
}
