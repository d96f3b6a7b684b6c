/*
 * Shows subscription products in a RecyclerView, creating rows through the view holder's factory
 * and handing list updates to SubscriptionDiffCallback, which matches items by id.
 */
package live.cupcake.android.netwa.subscription.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import live.cupcake.android.netwa.subscription.model.SubscriptionProduct

import lib.android.base.ui.recycler.BaseAdapter

class SubscriptionAdapter(listener: SubscriptionClickListener) :
    BaseAdapter<SubscriptionProduct, SubscriptionClickListener, SubscriptionViewHolder>(listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        return SubscriptionViewHolder.Factory.create(parent)
    }

    /**
     * Item ids come from the product id's hash, the same key the diff callback uses to match
     * items.
     */
    override fun getItemId(position: Int) = items[position].id.hashCode().toLong()

    /**
     * Builds a fresh diff callback each time, comparing items with the updated list.
     */
    override fun calculateDiff(updated: List<SubscriptionProduct>): DiffUtil.Callback {
        return SubscriptionDiffCallback(items, updated)
    }

}
