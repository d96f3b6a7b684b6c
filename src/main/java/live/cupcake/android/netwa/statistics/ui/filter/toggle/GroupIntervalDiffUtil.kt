package live.cupcake.android.netwa.statistics.ui.filter.toggle

import androidx.recyclerview.widget.DiffUtil

import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection

/**
 * DiffUtil implementation for [TimeIntervalCollection].
 *
 * This class determines what items have changed between two lists of
 * grouped time intervals, and what exact parts of the items need to be updated.
 *
 * It produces fine-grained update payloads ([GroupedIntervalPayload])
 * to trigger only partial updates in RecyclerView items (for example,
 * toggle selection background, expand animation, or update summary).
 *
 * Used by [GroupAdapter] for list updates.
 *
 */
data class GroupIntervalDiffUtil(
    private val oldList: List<TimeIntervalCollection>,
    private val newList: List<TimeIntervalCollection>,
) : DiffUtil.Callback() {

    /**
     * Checks whether two list items represent the same logical group.
     *
     * Two items are the same group when they hold the same intervals.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].intervals == newList[newItemPosition].intervals

    /**
     * Determines whether the visible contents of two items are the same.
     *
     * This compares the marked and locked flags too - if either
     * changed, the content is considered changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList.size

    /**
     * Provides update payloads describing precisely what changed between two groups.
     *
     * This allows the adapter to perform partial binding updates instead of redrawing
     * the entire item view.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): List<GroupedIntervalPayload?> {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // Selection flips map to SELECTED or NOT_SELECTED, and lock flips map to EXPANDED or
        // COLLAPSED.
        val selectionChange = when {
            oldItem.isMarked && !newItem.isMarked -> GroupedIntervalPayload.NOT_SELECTED
            !oldItem.isMarked && newItem.isMarked -> GroupedIntervalPayload.SELECTED
            else -> null
        }

        val lockChange = when {
            oldItem.isLocked && !newItem.isLocked -> GroupedIntervalPayload.COLLAPSED
            // Example: old marked and locked, new neither gives [NOT_SELECTED, COLLAPSED]. Old
            // unmarked and unlocked, new locked only gives [EXPANDED].
            !oldItem.isLocked && newItem.isLocked -> GroupedIntervalPayload.EXPANDED
            else -> null
        }

        // Nulls are dropped, so no flag change yields an empty list. The whole list is one
        // payload, which the view holder reads as payloads[0].
        return listOfNotNull(selectionChange, lockChange)
    }
}
