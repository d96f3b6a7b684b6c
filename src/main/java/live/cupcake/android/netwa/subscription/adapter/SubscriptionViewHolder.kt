/*
 * Holds the data-bound layout for one subscription product row, and its companion factory inflates
 * subscription_item and wraps the resulting binding.
 */
package live.cupcake.android.netwa.subscription.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import io.whats.log.R.layout as Layout
import live.cupcake.android.netwa.core.databinding.SubscriptionItemBinding
import live.cupcake.android.netwa.subscription.model.SubscriptionProduct

import lib.android.base.ui.recycler.BaseViewHolder

class SubscriptionViewHolder(viewBinding: SubscriptionItemBinding) :
    BaseViewHolder<SubscriptionProduct, SubscriptionClickListener, SubscriptionItemBinding>(viewBinding) {

    companion object Factory {
        fun create(parent: ViewGroup): SubscriptionViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself; passing parent
            // still applies its layout params.
            val binding = DataBindingUtil.inflate<SubscriptionItemBinding>(
                LayoutInflater.from(parent.context),
                Layout.subscription_item,
                parent,
                false
            )
            return SubscriptionViewHolder(binding)
        }
    }
}
