package live.cupcake.android.netwa.subscription.ui

import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.subscription.model.Subscription
import live.cupcake.android.netwa.subscription.adapter.SubscriptionAdapter
import live.cupcake.android.utils.view.ViewUtils

internal class SubscriptionObserver(
    private val model: SubscriptionViewModel,
    private val adapter: SubscriptionAdapter
) : Observer<Subscription> {

    override fun onChanged(subscription: Subscription) {
        model.updatePremiumState(subscription.information.isPremium)
        // The status check and the license refresh run as separate coroutines, and neither waits
        // for the other.
        model.viewModelScope.launch {
            val status = model.subscriptionApi.getStatus(subscription.license.id)
            model.handleStatus(status, subscription.license.type)
        }
        model.ioScope.launch {
            model.subscriptionApi.refreshLicense(subscription.license.id)
        }
        // Restore is only shown here and never hidden, so a later false flag leaves it visible.
        if(subscription.isShowRestore) {
            ViewUtils.show(model.viewBinding.restore)
        }
        adapter.updateProducts(subscription.products)
    }
}
