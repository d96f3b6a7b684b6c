/*
 * Tells DiffUtil how an old and a new list of TimeInterval differ, judging both identity and
 * content by equals.
 */
package live.cupcake.android.netwa.statistics.ui.interval.adapter

import androidx.recyclerview.widget.DiffUtil
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval

data class ChildIntervalDiffUtil(
    private val oldList: List<TimeInterval>,
    private val newList: List<TimeInterval>
) : DiffUtil.Callback(){
    /**
     * Because identity is also equals, a changed interval counts as one removal plus one
     * insertion, not as an in-place change.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
