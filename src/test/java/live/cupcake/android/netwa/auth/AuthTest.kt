/*
 * Checks login, request signing, the stored user record and the mapping of server errors, through
 * the app's own Koin objects and against the local backend. Each test gets a fresh AppDriver, used
 * here only for the backend and device setup; no activity is started. The backend is stopped after
 * each test. alertFor runs a call that must fail and turns its exception into an AlertConfig
 * through ExceptionInteractor.
 */
package live.cupcake.android.netwa.auth

import io.whats.log.R
import java.io.File
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.AppDriver
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.core.auth.gateway.api.AuthApi
import live.cupcake.android.netwa.core.exception.domain.model.AlertConfig
import live.cupcake.android.netwa.core.exception.domain.model.AlertType
import live.cupcake.android.netwa.core.exception.domain.model.Dismiss
import live.cupcake.android.netwa.core.exception.domain.model.NavigateTo
import live.cupcake.android.netwa.core.exception.domain.model.OpenUrl
import live.cupcake.android.netwa.core.security.domain.contract.SecurityDomain
import live.cupcake.android.netwa.core.session.domain.gateway.SessionGateway
import live.cupcake.android.netwa.core.user.domain.contract.UserDomain
import live.cupcake.android.netwa.exception.interactor.port.ExceptionInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Login, request signing, the stored user and server errors, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthTest {
    private val app = RuntimeEnvironment.getApplication()
    private val driver = AppDriver()
    private val backend = driver.backend

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @After
    fun tearDown() = backend.stop()

    private fun alertFor(call: suspend () -> Unit): AlertConfig = runBlocking {
        // The !! fails the test when the call succeeds.
        val error = runCatching { call() }.exceptionOrNull()!!
        get<ExceptionInteractor>().getAlertConfig(error)
    }

    @Test
    fun loginStoresTheSessionAndSignedCallsAreAccepted() = runBlocking {
        val auth = get<AuthUseCase>()
        auth.login()
        auth.registerToken("token-1")

        val session = get<SessionGateway>().sessionParams()
        // The first login gets user id 1 from the backend, and the session's uhash has 32
        // characters.
        assertEquals("1", session["userId"])
        assertEquals(32, session["uhash"]!!.length)
        // The ANDROID_ID set by AppDriver is sent to act/auth as identifierForVendor.
        assertEquals("device-1", backend.lastRequest("act/auth")!!["identifierForVendor"])
        assertEquals(app.packageName, backend.lastRequest("act/updatePackageName")!!["packageName"])
        // The registered token is stored by the backend for user 1.
        assertEquals("token-1", backend.pushToken(1))
    }

    @Test
    fun serverErrorsBecomeTheirAlerts() {
        runBlocking { get<AuthUseCase>().login() }
        val api = get<AuthApi>()
        val params = get<SessionGateway>().sessionParams().apply { put("pushToken", "x") }
        // Reversing a valid signature makes it wrong, so the backend refuses the call.
        params["hash"] = get<SecurityDomain>().sign(params).reversed()
        val refused = alertFor { api.registerPushToken(params) }
        assertEquals(AlertType.NETWA, refused.type)
        assertEquals("Wrong signature", refused.headerText)
        // The refusal of a bad signature is a NETWA alert with no first button.
        assertNull(refused.button1)

        // Makes the next act/auth call fail with code 1000 and this header and description.
        backend.failNext("act/auth", 1000, "Subscription required", "Buy one")
        val error = alertFor { get<AuthUseCase>().login() }
        assertEquals("Buy one", error.descriptionText)
        // Code 1000 gives an alert whose first button navigates to the subscription screen.
        assertEquals(R.id.subscription, (error.button1 as NavigateTo).id)

        // Makes the next act/registerPushToken call answer with act 3, a header, a text, two
        // button labels and a link.
        backend.notifyNext("act/registerPushToken", 3, "News", "Read this", "Open", "Close", "http://news")
        val notification = alertFor { get<AuthUseCase>().updateToken("t") }
        assertEquals(AlertType.NOTIFICATION, notification.type)
        // Act 3 gives a notification whose first button opens the link and whose second only
        // dismisses.
        assertEquals(OpenUrl("Open", "http://news"), notification.button1)
        assertEquals(Dismiss("Close"), notification.button2)
    }

    @Test
    fun storedUserIsKeptOnlyWhileItsChecksumMatches() = runBlocking {
        // The file that holds the stored user record, under its Koin name.
        val file = GlobalContext.get().get<File>(named("settings file"))
        // With no valid record in the file, a fresh user is built from the current device id.
        val fresh = get<UserDomain>().loadUser()
        assertEquals("device-1", fresh.identifierForVendor)

        // A record for device-0 whose checksum is signed over a one-entry map of device-0 to
        // itself. The test writes the same id and checksum into the file.
        val stored = fresh.copy(identifierForVendor = "device-0", checksum = get<SecurityDomain>().sign(mapOf("device-0" to "device-0")))
        file.writeText("""{"identifierForVendor":"device-0","checksum":"${stored.checksum}"}""")
        // A matching checksum means the stored record is loaded as it is.
        assertEquals(stored, get<UserDomain>().loadUser())

        file.writeText("""{"identifierForVendor":"device-0","checksum":"tampered"}""")
        // A wrong checksum drops the record in favour of a fresh one, and the fresh record's
        // checksum is written back to the file.
        assertEquals(fresh, get<UserDomain>().loadUser())
        assertNotEquals(-1, file.readText().indexOf(fresh.checksum))
    }
}
