/*
 * Exercises the settings screen through the real activity. Each test logs in, starts the app with
 * AppDriver, taps the settings button and waits for navigation to land there. Clicks go straight
 * to the views, and the main looper is idled afterwards. Outgoing links are read from the started
 * intents on the activity shadow, and dialogs are read from ShadowDialog. The probe socket gives
 * NetwaModule.PROBE_SETTING a local address that is listening; it is closed after each test
 * together with the backend.
 */
package live.cupcake.android.netwa.settings

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import io.whats.log.R
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.AppDriver
import live.cupcake.android.netwa.NetwaModule
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.input.port.InputStorage
import live.cupcake.android.netwa.trackingProfiles.interactor.contract.HowToStartPromptStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** Settings, About, and the licence agreement with its revoke, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val driver = AppDriver()
    private val backend = driver.backend
    /**
     * Port 0 lets the system choose a free port, so runs never collide on a fixed one.
     */
    private val probe = ServerSocket(0)
    private lateinit var activity: AppCompatActivity
    private lateinit var nav: NavController

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun setUp() {
        // The system property points the probe at the listening socket's local port.
        System.setProperty(NetwaModule.PROBE_SETTING, "127.0.0.1:${probe.localPort}")
        runBlocking { get<AuthUseCase>().login() }
    }

    @After
    fun tearDown() {
        backend.stop()
        probe.close()
    }

    private fun start(debug: Boolean = false) {
        // Sets or clears FLAG_DEBUGGABLE on the application info before start(); the dev entry's
        // visibility follows this flag.
        app.applicationInfo.flags = if (debug) app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        else app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        driver.promptsSeen()
        activity = driver.start().activity
        nav = driver.nav
        driver.click(R.id.settings)
        driver.waitFor { nav.currentDestination?.id == R.id.settings }
    }

    private fun idle() = driver.idle()

    private fun waitFor(condition: () -> Boolean) = driver.waitFor(condition)

    /**
     * The !! fails fast on a missing view, and idling afterwards runs whatever the click posted.
     */
    private fun click(id: Int) = activity.findViewById<View>(id)!!.performClick().also { idle() }
    /**
     * Takes the next activity the screen started, consuming it, and returns its action and data;
     * if nothing was started, the let block throws.
     */
    private fun opened() = shadowOf(activity).nextStartedActivity.let { it.action to it.dataString }
    /**
     * Null when no dialog was shown or the latest one is not an AlertDialog, so waitFor can keep
     * polling.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as? AlertDialog

    @Test
    fun theButtonsOpenTheirScreensAndLinksAndDevOptionsOnlyInDebugBuilds() {
        start()
        // start() defaults to a non-debug build, so the dev entry is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.dev)!!.visibility)
        click(R.id.support)
        assertEquals(Intent.ACTION_VIEW to app.getString(R.string.support_link), opened())
        click(R.id.social)
        assertEquals(Intent.ACTION_VIEW to app.getString(R.string.social_link), opened())
        click(R.id.subscribe)
        waitFor { nav.currentDestination?.id == R.id.subscription }
        // Back from subscription returns to settings, which shows that subscribe pushed the new
        // screen on top.
        activity.onBackPressed()
        waitFor { nav.currentDestination?.id == R.id.settings }

        // A second start with the flag set; now the dev entry leads to subscription.
        start(debug = true)
        click(R.id.dev)
        waitFor { nav.currentDestination?.id == R.id.subscription }
    }

    @Test
    fun theBackButtonReturnsToTheListAndTheAppStaysOpen() {
        start()
        click(R.id.back)
        waitFor { nav.currentDestination?.id == R.id.tracking_profiles }
        // Back goes to the profiles list and leaves the activity running.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aboutShowsTheAppInfoCentredAndCopiesIt() {
        start()
        click(R.id.about)
        waitFor { latestAlert()?.isShowing == true }
        val message = latestAlert()!!.findViewById<TextView>(android.R.id.message)!!
        assertTrue(message.text.startsWith("Netwa"))
        // Masking with CENTER ignores any other gravity bits on the view.
        assertEquals(Gravity.CENTER, message.gravity and Gravity.CENTER)

        // The About dialog's negative button copies its message to the clipboard.
        latestAlert()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Polled, because the copy can land after the click has returned.
        waitFor { app.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text == message.text }
        assertEquals(app.getString(R.string.settings_copied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theAgreementIsShownAndItsRevokeDeletesTheDataThereAndHere() {
        // Stores and syncs a profile, so the revoke has local data to delete.
        runBlocking {
            get<InputStorage>().addWhatsAppProfile("+100")
            get<HowToStartPromptStore>().updateTrackingProfiles()
        }
        start()
        click(R.id.agreement)
        waitFor { activity.findViewById<TextView>(R.id.agreement_text)?.text?.startsWith("This app shows when") == true }

        click(R.id.revoke)
        waitFor { latestAlert()?.isShowing == true }
        // The negative button cancels, so user 1 must still exist on the backend.
        latestAlert()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(backend.userExists(1))

        click(R.id.revoke)
        waitFor { latestAlert()?.isShowing == true }
        // The positive button confirms, and the activity finishes once the deletion is done.
        latestAlert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }
        assertEquals(false, backend.userExists(1))
        // Profiles and stored agreements must both be gone; summing their counts lets one
        // assertion cover both.
        assertEquals(0, get<DataBase>().run { getProfiles().size + runBlocking { licenseAgreementDao().getAllLicenseAgreements().size } })
    }
}
