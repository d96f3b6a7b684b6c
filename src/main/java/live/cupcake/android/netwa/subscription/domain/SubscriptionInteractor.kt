/*
 * Restores a purchase with a signed request carrying the Google account's ID token, turns failures
 * into alert titles and messages, and hands license, status and subscription queries to another
 * SubscriptionDomain. verifyAccount is the main path: it may throw a one-shot debug failure, then
 * calls restorePurchase and stores the license expiry in a preference. restorePurchase converts
 * any failure from the restore call into PurchaseRestoreException, which mapError later maps to
 * display text. The premium flag serves only as an in-memory switch for that debug failure.
 */
package live.cupcake.android.netwa.subscription.domain

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.Gson
import io.whats.log.R
import live.cupcake.android.netwa.core.exception.domain.model.ErrorEnvelope
import live.cupcake.android.netwa.core.security.domain.contract.SecurityDomain
import live.cupcake.android.netwa.core.session.domain.gateway.SessionGateway
import live.cupcake.android.netwa.core.subscription.domain.boundary.SubscriptionDomain
import live.cupcake.android.netwa.subscription.model.PurchaseLicense
import live.cupcake.android.netwa.subscription.model.Subscription
import live.cupcake.android.netwa.subscription.model.SubscriptionStatus
import live.cupcake.android.netwa.core.subscription.domain.model.exception.PurchaseRestoreException
import live.cupcake.android.netwa.core.subscription.domain.model.exception.SubscriptionException
import live.cupcake.android.netwa.core.subscription.domain.model.exception.SubscriptionExceptionAlertConfig
import live.cupcake.android.netwa.subscription.gateway.PurchaseRestorer
import live.cupcake.android.netwa.subscription.gateway.SubscriptionGateway
import live.cupcake.android.utils.preference.base.Preference
import retrofit2.HttpException

class SubscriptionInteractor(
    private val subscriptionGateway: PurchaseRestorer,
    private val wasSubscriptionPromptShown: Preference<Boolean>,
    private val sessionGateway: SessionGateway,
    private val securityDomain: SecurityDomain,
    private val expirationDate: Preference<Long>,
    private val gson: Gson,
    private val context: Context,
    private val subscriptionDomain: SubscriptionDomain
) :
    SubscriptionGateway, SubscriptionDomain {

    /**
     * Kept only in memory; because the module provides this class as a factory, a flag set on one
     * injected instance is not seen by another.
     */
    private var debugExceptionEnabled = false

    /**
     * Only the two subscription exception types are mapped; any other throwable makes this method
     * throw a new RuntimeException.
     */
    override suspend fun mapError(e: Throwable): SubscriptionExceptionAlertConfig =
        when (e) {
            is SubscriptionException -> SubscriptionExceptionAlertConfig(e.title, e.message)
            is PurchaseRestoreException -> if (e.isNetwaException) {
                SubscriptionExceptionAlertConfig(e.title, e.message)
            } else {
                SubscriptionExceptionAlertConfig(
                    context.getString(R.string.subscription_error_connection_title),
                    context.getString(R.string.subscription_error_connection_message)
                )
            }
            else -> throw RuntimeException("Unknown subscription error")
        }

    override suspend fun verifyAccount(account: GoogleSignInAccount): PurchaseLicense {
        // The debug console can force a single failed restore
        if (isPremium()) {
            // The flag is cleared before throwing so the next call reaches the real restore; the
            // true flag makes mapError show this text verbatim.
            setPremium(false)
            throw PurchaseRestoreException("Debug exception", "This exception was thrown using debug console", true)
        }
        return restorePurchase(account).also {
            // Expiry is stored only on success; a thrown restore leaves the previous value in
            // place.
            expirationDate.set(it.expiresAt)
        }
    }

    /**
     * True only on the first call: the stored flag is read, set to true, and the read value
     * negated, e.g. false stored returns true and every later call returns false.
     */
    override suspend fun checkSubscription() =
        !wasSubscriptionPromptShown.get().also {
            wasSubscriptionPromptShown.set(true)
        }

    override fun setPremium(premium: Boolean) {
        debugExceptionEnabled = premium
    }

    override fun isPremium() = debugExceptionEnabled

    /**
     * A null result gives false; otherwise true only if some activity can handle the returned
     * intent under MATCH_DEFAULT_ONLY.
     */
    override suspend fun handleActivityResult(data: Intent?): Boolean {
        if (data == null) {
            return false
        }
        val resolveInfo = context.packageManager.queryIntentActivities(data, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfo.isNotEmpty()
    }


    private suspend fun restorePurchase(account: GoogleSignInAccount): PurchaseLicense {
        // The session map is filled in place with jwt before signing, so the hash covers the jwt
        // and is added last.
        val map = sessionGateway.getSessionParams()
        // A missing ID token is sent as an empty jwt rather than failing here.
        map["jwt"] = account.idToken ?: ""
        val value = securityDomain.sign(map)
        map["hash"] = value
        return try {
            subscriptionGateway.restorePurchase(map)
        } catch (t: Throwable) {
            // Errors parsed from the server body are flagged so their title and message are shown as is
            val result = when (t) {
                is HttpException -> {
                    // Parse failures and an envelope without an error object both yield an
                    // unflagged exception with empty title and message.
                    kotlin.runCatching {
                        val error = gson.fromJson(t.message(), ErrorEnvelope::class.java)
                        if (error.error == null) {
                            PurchaseRestoreException("", "", false)
                        } else {
                            PurchaseRestoreException(
                                error.error?.title ?: "",
                                error.error?.message ?: "",
                                true
                            )
                        }
                    }.getOrDefault(PurchaseRestoreException("", "", false))
                }
                else -> PurchaseRestoreException("", "", false)
            }
            // The original throwable is replaced, so callers of the restore path only see
            // PurchaseRestoreException.
            throw result
        }
    }

    /**
     * These three methods pass straight through to the injected SubscriptionDomain without adding
     * logic.
     */
    override suspend fun refreshLicense(id: Long) =
        subscriptionDomain.refreshLicense(id)

    override suspend fun getStatus(id: Long): SubscriptionStatus =
        subscriptionDomain.getStatus(id)

    override suspend fun getSubscription(): Subscription =
        subscriptionDomain.getSubscription()

}
