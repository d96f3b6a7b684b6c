/*
 * Drives the subscription gateway through the real container, logging in before each test.
 * AppDriver supplies the backend, which each test stops afterwards. A Google account is obtained
 * from the container's sign-in client intent and passed to verifyAccount, which posts a JWT to the
 * restore endpoint and returns a licence. The tests cover the offer read from the backend,
 * restores with and without a recorded purchase, and how mapError turns each kind of failure into
 * an alert config.
 */
package live.cupcake.android.netwa.subscription

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import io.whats.log.R
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.AppDriver
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.core.subscription.domain.model.exception.GoogleAuthException
import live.cupcake.android.netwa.core.subscription.domain.model.exception.PurchaseRestoreException
import live.cupcake.android.netwa.core.subscription.domain.model.exception.SubscriptionExceptionAlertConfig
import live.cupcake.android.netwa.subscription.gateway.SubscriptionGateway
import live.cupcake.android.netwa.subscription.model.SubscriptionType
import live.cupcake.android.utils.preference.base.Preference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Base64

/** The offer, restoring purchases with a Google account, and the restore errors, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionRestoreTest {
    private val app = RuntimeEnvironment.getApplication()
    private val driver = AppDriver()
    /**
     * Taken from the driver, so the test and the app talk to the same server.
     */
    private val backend = driver.backend
    private lateinit var gateway: SubscriptionGateway

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun setUp() {
        // Every test starts logged in, so the gateway calls below carry a session.
        runBlocking { get<AuthUseCase>().login() }
        gateway = get()
    }

    @After
    fun tearDown() = backend.stop()

    /** Signs in through the stand-in's sign-in result, as the screen does. */
    private fun signIn(email: String): GoogleSignInAccount =
        GoogleSignIn.getSignedInAccountFromIntent(GoogleSignIn.resultFor(get<GoogleSignInClient>().signInIntent, email)).result!!

    @Test
    fun offerComesFromTheBackendWithoutALicence() = runBlocking {
        val offer = gateway.getSubscription()
        assertEquals(listOf(SubscriptionType.WEB, SubscriptionType.EXTERNAL_APP), offer.products.map { it.type })
        assertEquals("Track more profiles", offer.information.helper.title)
        assertTrue(offer.information.purchaseWarningConfig.isEnabled)
        // Even with no licence, the offer reports 3 profiles.
        assertEquals(3, offer.license.profiles)
        // The expiry of an unlicensed offer does not count as activated.
        assertFalse(gateway.getStatus(offer.license.expires).wasActivated)
        // The first-visit prompt is due once only.
        assertTrue(gateway.checkSubscription())
        assertFalse(gateway.checkSubscription())
    }

    @Test
    fun unpaidAccountRestoresNothingAndARecordedPurchaseRestoresItsValidity() = runBlocking {
        val account = signIn("buyer@example.com")
        assertEquals(0L, gateway.verifyAccount(account).expiresAt)
        // Decodes the JWT payload. The token is split on dots, and the second part, in base64url,
        // holds the claims. The email and the server OAuth id as audience must appear in exactly
        // this order and spacing.
        val claims = String(Base64.getUrlDecoder().decode(backend.lastRequest("act/restoreAndroidPayment")!!["jwt"]!!.split('.')[1]))
        assertEquals("""{"email":"buyer@example.com","aud":"${app.getString(R.string.server_oauth_id)}"}""", claims)

        // This is an expiry 30 days ahead in epoch seconds (30 * 86 400 seconds).
        val expires = System.currentTimeMillis() / 1000 + 30 * 86_400
        backend.recordPurchase("buyer@example.com", expires)
        // With a purchase recorded, the same account now restores its expiry and profile count.
        val license = gateway.verifyAccount(account)
        assertEquals(expires, license.expiresAt)
        assertEquals(10, license.profilesAmount)
        assertTrue(gateway.getStatus(license.expiresAt).wasActivated)
        // The restored expiry is stored in the named preference, and the next getSubscription
        // reads it back.
        assertEquals(expires, GlobalContext.get().get<Preference<Long>>(named("subscription_expiration_date_pref")).get())
        assertEquals(expires, gateway.getSubscription().license.expires)
    }

    @Test
    fun restoreErrorsMapToTheirAlerts() = runBlocking {
        val account = signIn("buyer@example.com")
        // The next restore call answers once with this code, title and message.
        backend.failNext("act/restoreAndroidPayment", 1105, "Sign-in failed", "The token could not be read.")
        val refused = runCatching { gateway.verifyAccount(account) }.exceptionOrNull()
        // The backend's title and message are passed through unchanged, and the true flag marks
        // the error as isNetwaException.
        assertEquals(PurchaseRestoreException("Sign-in failed", "The token could not be read.", true), refused)
        assertEquals(SubscriptionExceptionAlertConfig("Sign-in failed", "The token could not be read."), gateway.mapError(refused!!))

        // The developer option fails the next restore once.
        gateway.setPremium(true)
        // The developer-option failure also sets isNetwaException. The call after it succeeds with
        // no licence, which shows the failure was used up.
        assertTrue((runCatching { gateway.verifyAccount(account) }.exceptionOrNull() as PurchaseRestoreException).isNetwaException)
        assertEquals(0L, gateway.verifyAccount(account).expiresAt)

        // With the server stopped, the restore cannot connect, and mapError answers with the
        // connection strings.
        backend.stop()
        val unreachable = runCatching { gateway.verifyAccount(account) }.exceptionOrNull()!!
        assertEquals(
            SubscriptionExceptionAlertConfig(app.getString(R.string.subscription_error_connection_title), app.getString(R.string.subscription_error_connection_message)),
            gateway.mapError(unreachable)
        )
        val signInFailed = GoogleAuthException(app)
        // A sign-in failure is shown with its own title and message.
        assertEquals(SubscriptionExceptionAlertConfig(signInFailed.title, signInFailed.message), gateway.mapError(signInFailed))
        // An exception of an unmapped kind makes mapError throw instead of returning an alert.
        assertTrue(runCatching { gateway.mapError(IllegalStateException()) }.exceptionOrNull() is RuntimeException)
    }
}
