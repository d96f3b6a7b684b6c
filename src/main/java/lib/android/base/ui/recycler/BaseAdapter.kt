package lib.android.base.ui.recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows bind themselves: each holder gets its item and the adapter's listener.
 * New lists go through [setItems], which diffs them against [items] with [calculateDiff].
 */
abstract class BaseAdapter<Item, Listener, VH : BaseViewHolder<Item, Listener, *>>(
    private val listener: Listener
) : RecyclerView.Adapter<VH>() {

    val items: MutableList<Item> = mutableListOf()

    abstract fun calculateDiff(updated: List<Item>): DiffUtil.Callback

    open fun setItems(updated: List<Item>) {
        val diff = DiffUtil.calculateDiff(calculateDiff(updated))
        // The callbacks read items as the old list, also for the payloads asked while dispatching,
        // so items is replaced only after dispatch.
        diff.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(updated)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position], listener)

    override fun onViewRecycled(holder: VH) = holder.unbind()
}
