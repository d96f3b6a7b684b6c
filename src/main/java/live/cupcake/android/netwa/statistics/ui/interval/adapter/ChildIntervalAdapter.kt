package live.cupcake.android.netwa.statistics.ui.interval.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval

class ChildIntervalAdapter(
    bindings: ChildIntervalBindings,
    private val context: Context
) : m.a.a.a.h.a<ChildIntervalBindings, ChildIntervalViewHolder, TimeInterval>(bindings) {

    override fun o(holder: ChildIntervalViewHolder, position: Int, payloads: MutableList<Any>) {
        // isLast selects the taller row, bottom padding and last-row backgrounds in
        // ChildIntervalViewHolder.bind.
        val isLast = z().lastIndex == position
        holder.bind(z()[position] as TimeInterval, context, isLast)
    }

    /**
     * ChildIntervalDiffUtil compares whole TimeInterval values, so an edited interval is not an
     * in-place change.
     */
    override fun y(updated: MutableList<TimeInterval>): DiffUtil.Callback {
        return ChildIntervalDiffUtil(this.z(), updated)
    }

    override fun p(parent: ViewGroup, viewType: Int): ChildIntervalViewHolder {
        return ChildIntervalViewHolder.create(parent)
    }
}
