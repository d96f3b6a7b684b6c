/*
 * Reacts to each new Subscription by starting two coroutines: one gets the status from the license
 * expiry and applies it together with the license profiles, the other refreshes the license on the
 * IO scope. It then shows the restore view when needed and loads the products into the adapter,
 * without waiting for those coroutines.
 */
package live.cupcake.android.netwa.subscription.ui

import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.subscription.model.Subscription
import live.cupcake.android.netwa.subscription.adapter.SubscriptionAdapter
import live.cupcake.android.utils.extension.ViewUtils

internal class SubscriptionObserver(
    private val model: SubscriptionViewModel,
    private val adapter: SubscriptionAdapter
) : Observer<Subscription> {

    override fun onChanged(subscription: Subscription) {
        model.viewModelScope.launch {
            val status = model.subscriptionGateway.getStatus(subscription.license.expires)
            model.updateSubscriptionStatus(status, subscription.license.profiles)
        }
        model.ioScope.launch {
            model.subscriptionGateway.refreshLicense(subscription.license.expires)
        }
        // This only ever shows the restore view; a later subscription with the flag false leaves
        // it visible.
        if(subscription.shouldShowRestore) {
            ViewUtils.show(model.viewBinding.subscriptionsRestore)
        }
        adapter.setItems(subscription.products)
    }
}
