/*
 * Supplies a SubscriptionGateway on demand: each invoke resolves it from the Koin container
 * reached through the stored component, passing the optional qualifier and parameters factory
 * through unchanged.
 */
package live.cupcake.android.netwa.subscription.ui

import android.content.ComponentCallbacks
import live.cupcake.android.netwa.subscription.gateway.SubscriptionGateway
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BillingRepositoryProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> SubscriptionGateway {
    override fun invoke(): SubscriptionGateway = callbacks.getKoin().get(SubscriptionGateway::class, qualifier, parameters)
}
