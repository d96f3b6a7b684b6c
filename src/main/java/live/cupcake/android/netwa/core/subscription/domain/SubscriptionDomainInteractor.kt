/*
 * Fetches the subscription offer using signed session parameters, turns a licence end time into a
 * status for display, and stores the latest end time in a preference. Every id argument is in
 * seconds, which is why the status maths multiplies by 1000. getStatus depends only on the clock,
 * the id and the colour resources.
 */
package live.cupcake.android.netwa.core.subscription.domain

import android.content.Context
import androidx.core.content.ContextCompat
import io.whats.log.R
import java.text.DateFormat
import java.util.Date
import live.cupcake.android.netwa.core.gateway.SubscriptionSource
import live.cupcake.android.netwa.core.security.domain.contract.SecurityDomain
import live.cupcake.android.netwa.core.session.domain.gateway.SessionGateway
import live.cupcake.android.netwa.core.subscription.domain.boundary.SubscriptionDomain
import live.cupcake.android.netwa.subscription.model.Subscription
import live.cupcake.android.netwa.subscription.model.SubscriptionStatus
import live.cupcake.android.utils.preference.base.Preference

/**
 * The offer from the backend, and the status of a licence from its end time (seconds since the
 * epoch, as the backend sends it).
 */
class SubscriptionDomainInteractor(
    private val source: SubscriptionSource,
    private val sessionGateway: SessionGateway,
    private val securityDomain: SecurityDomain,
    private val expirationDate: Preference<Long>,
    private val context: Context
) : SubscriptionDomain {

    override suspend fun getSubscription(): Subscription {
        val params = sessionGateway.getSessionParams()
        // The hash covers userId and uhash and is then added to the same fresh map, so the request
        // carries three parameters.
        params["hash"] = securityDomain.sign(params)
        return source.fetchSubscription(params)
    }

    /**
     * Active while the licence ends after now; its end date is formatted for the user.
     */
    override suspend fun getStatus(id: Long): SubscriptionStatus {
        // Converts seconds to milliseconds. The comparison is strict, so an end exactly at the
        // current instant already counts as inactive.
        val isActive = id * 1000 > System.currentTimeMillis()
        return SubscriptionStatus(
            expirationDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(id * 1000)),
            wasActivated = isActive,
            color = ContextCompat.getColor(context, if (isActive) R.color.fern else R.color.thunderbird)
        )
    }

    /**
     * Keeps the licence end the backend last reported.
     */
    override suspend fun refreshLicense(id: Long) {
        // The value is stored as given, with no check against the current time.
        expirationDate.set(id)
    }
}
