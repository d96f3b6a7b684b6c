package live.cupcake.android.netwa.statistics.ui.interval.adapter

import live.cupcake.android.utils.extension.ViewUtils

// The last row is taller; the extra height is used as its bottom padding
object ChildIntervalDimensions {
    val firstHeight: Int
    val secondHeight: Int
    val difference: Int

    init {
        // These are computed once, in pixels, at first access. At 2x density that gives 108 and
        // 82, with a difference of 26.
        firstHeight = ViewUtils.dpToPx(54f).toInt()
        secondHeight = ViewUtils.dpToPx(41f).toInt()
        difference = firstHeight - secondHeight
    }
}
