/*
 * Compares two product lists for DiffUtil: rows count as the same item when their ids match, and
 * as unchanged only when the whole products are equal.
 */
package live.cupcake.android.netwa.subscription.adapter

import androidx.recyclerview.widget.DiffUtil

import live.cupcake.android.netwa.subscription.model.SubscriptionProduct

data class SubscriptionDiffCallback(
    private val oldList: List<SubscriptionProduct>,
    private val newList: List<SubscriptionProduct>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Relies on SubscriptionProduct's equals, so any difference between the two products
        // reports a change.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun toString(): String = "SubscriptionProductDiffUtil(oldList=$oldList, newList=$newList)"
}
