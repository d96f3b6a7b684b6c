package live.cupcake.android.netwa.subscription.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import live.cupcake.android.netwa.subscription.model.SubscriptionProduct

import m.a.a.a.h.a

class SubscriptionAdapter(bindings: SubscriptionClickListener) :
    a<SubscriptionProduct, SubscriptionClickListener, SubscriptionViewHolder>(bindings) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        return SubscriptionViewHolder.Factory.create(parent)
    }

    /**
     * The row id is the hash of the product id, so products with equal ids get equal row ids.
     */
    override fun getItemId(position: Int) = z()[position].id.hashCode().toLong()

    /**
     * Builds a fresh diff callback each time, comparing z() with the updated list.
     */
    override fun y(updated: MutableList<SubscriptionProduct>): DiffUtil.Callback {
        return SubscriptionDiffCallback(z(), updated)
    }

}
