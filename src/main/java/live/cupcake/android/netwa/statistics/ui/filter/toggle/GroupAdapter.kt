package live.cupcake.android.netwa.statistics.ui.filter.toggle

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import lib.android.base.ui.recycler.BaseAdapter

import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection

/**
 * Adapter for displaying a list of grouped time intervals.
 *
 * This adapter uses a [GroupIntervalDiffUtil] to compute updates
 * of the grouped time intervals when the data changes.
 *
 * Each item in the adapter is a [TimeIntervalCollection] object, which contains
 * multiple time intervals and may be marked as selected or expanded.
 */
class GroupAdapter(listener: GroupClickListener, private val context: Context) : BaseAdapter<
        TimeIntervalCollection,
        GroupClickListener,
        GroupViewHolder
        >(listener) {

    // Each item is copied, so later in-place flag changes by selectItem and clearSelection touch
    // different objects than the ones submitted here.
    override fun setItems(updated: List<TimeIntervalCollection>) {
        // submit copies of the items
        val newList = ArrayList<TimeIntervalCollection>()
        for (item in updated) {
            newList.add(item.copy())
        }
        super.setItems(newList)
    }

    override fun calculateDiff(updated: List<TimeIntervalCollection>): DiffUtil.Callback =
        GroupIntervalDiffUtil(
            oldList = items,
            updated,
        )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GroupViewHolder.create(parent)

    override fun onBindViewHolder(
        holder: GroupViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // The item is read through a lambda, so listeners set during bind look it up at the
        // holder's current position each time they fire instead of keeping the one seen at bind
        // time. While it is bound for the first time the holder has no position of its own yet.
        holder.bind(
            { items[holder.adapterPosition.takeUnless { it == RecyclerView.NO_POSITION } ?: position] },
            context,
            payloads,
        )
    }

    /**
     * Marks the item at [position] and clears the marks of all other items.
     */
    fun selectItem(items: List<TimeIntervalCollection>, position: Int) {
        // Throws if position is outside items. The flags are set after the reset loop, so exactly
        // one item ends up marked and locked.
        val selected = items[position]
        items.forEach {
            it.isMarked = false
            it.isLocked = false
        }
        selected.isMarked = true
        selected.isLocked = true
        setItems(items)
    }

    /**
     * Clears the marks of all items and submits them.
     */
    fun clearSelection(items: List<TimeIntervalCollection>) {
        items.forEach {
            it.isMarked = false
            it.isLocked = false
        }
        // Resubmitting goes through setItems again, so the items are copied once more.
        setItems(items)
    }
}
