/*
 * Callback interface that receives the clicked subscription product.
 */
package live.cupcake.android.netwa.subscription.adapter

import live.cupcake.android.netwa.subscription.model.SubscriptionProduct

interface SubscriptionClickListener {
    fun onProductClick(product: SubscriptionProduct)
}
