/*
 * Shows TimeInterval items as RecyclerView rows, with one ChildIntervalViewHolder per item. Each
 * row learns whether it is the last one, so it can take the taller last-row look, and list updates
 * are diffed through ChildIntervalDiffUtil.
 */
package live.cupcake.android.netwa.statistics.ui.interval.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import lib.android.base.ui.recycler.BaseAdapter
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval

class ChildIntervalAdapter(
    listener: ChildIntervalBindings,
    private val context: Context
) : BaseAdapter<TimeInterval, ChildIntervalBindings, ChildIntervalViewHolder>(listener) {

    /**
     * Payloads are ignored, so every bind is a full rebind.
     */
    override fun onBindViewHolder(holder: ChildIntervalViewHolder, position: Int, payloads: MutableList<Any>) {
        // With three items, only position 2 gets isLast true.
        val isLast = items.lastIndex == position
        holder.bind(items[position], context, isLast)
    }

    override fun calculateDiff(updated: List<TimeInterval>): DiffUtil.Callback {
        return ChildIntervalDiffUtil(this.items, updated)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildIntervalViewHolder {
        return ChildIntervalViewHolder.create(parent)
    }
}
