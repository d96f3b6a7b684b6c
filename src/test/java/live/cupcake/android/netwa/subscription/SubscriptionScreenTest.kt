/*
 * Runs the subscription screen inside the app through AppDriver. Each test navigates to the screen
 * with an isFromPush argument and waits until both products are listed. A local ServerSocket is
 * published as the probe address, and closing it makes the screen report no internet. Helpers
 * answer alerts one at a time by remembering the last dialog answered, and complete the sign-in
 * activity with a result that the test builds from its intent. The tests cover the offer and its
 * once-only prompt, the buy flow, restore outcomes, help and back navigation, and the developer
 * options.
 */
package live.cupcake.android.netwa.subscription

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.switchmaterial.SwitchMaterial
import io.whats.log.R
import live.cupcake.android.netwa.AppDriver
import live.cupcake.android.netwa.NetwaModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket
import java.time.Duration

/** The subscription screen over the backend stand-in, in a graph of its own. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val driver = AppDriver()
    private val backend = driver.backend
    /**
     * Port 0 lets the system pick a free port. The socket stays open until tearDown, or until a
     * test closes it.
     */
    private val probe = ServerSocket(0)
    private lateinit var activity: AppCompatActivity
    private lateinit var nav: NavController
    /**
     * Remembers the dialog last answered, so answerDialog waits for a different one instead of
     * matching the same dialog twice.
     */
    private var answered: AlertDialog? = null

    @Before
    fun setUp() {
        // The probe address must be set before start() launches the app.
        System.setProperty(NetwaModule.PROBE_SETTING, "127.0.0.1:${probe.localPort}")
        // Sign-in outlives the app, as on a device: each test begins signed out.
        GlobalContext.get().get<GoogleSignInClient>().signOut()
    }

    @After
    fun tearDown() {
        backend.stop()
        probe.close()
    }

    private fun start(fromPush: Boolean = false, keepPrompt: Boolean = false) {
        // The prompts are marked as seen unless keepPrompt is set, so most tests are not
        // interrupted by the first-visit prompt.
        driver.promptsSeen(subscription = !keepPrompt)
        activity = driver.start().activity
        nav = driver.nav
        nav.navigate(R.id.subscription, bundleOf("isFromPush" to fromPush))
        // The backend offers two products, so an item count of 2 means the offer has loaded.
        waitFor { products().adapter?.itemCount == 2 }
    }

    private fun waitFor(condition: () -> Boolean) = driver.waitFor(condition)

    private fun <V : View> view(id: Int): V = activity.findViewById(id)!!
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun products() = view<RecyclerView>(R.id.products)

    private fun clickProduct(position: Int) {
        // The list is measured and laid out by hand to 480 by 800, so that view holders exist to
        // click. Idling then runs the work the click posted.
        products().measure(0, 0)
        products().layout(0, 0, 480, 800)
        products().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for a new alert, checks its title, presses its positive button and gives its message. */
    private fun answerDialog(title: String): String {
        // The identity check with !== skips the dialog answered last, even if it is still the
        // latest.
        waitFor { ShadowDialog.getLatestDialog().let { it !== answered && it?.isShowing == true } }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        answered = dialog
        // orEmpty makes a missing title compare as an empty string.
        assertEquals(title, dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString().orEmpty())
        val message = dialog.findViewById<TextView>(android.R.id.message)?.text.toString()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return message
    }

    /** Presses restore and answers the sign-in activity with the result the test gives for its intent. */
    private fun restoreWith(resultCode: Int, result: (Intent) -> Intent?) {
        view<View>(R.id.subscriptions_restore).performClick()
        // Waits until the screen starts the sign-in activity for a result, then takes that intent
        // off the queue and answers it.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(signIn, resultCode, result(signIn))
    }

    @Test
    fun offerFillsTheScreenAndThePromptComesOnce() {
        start(keepPrompt = true)
        assertEquals("Track more profiles", text(R.id.title))
        assertEquals(app.getString(R.string.subscription_absence), text(R.id.subscription_validity))
        assertEquals(View.VISIBLE, view<View>(R.id.subscriptions_restore).visibility)
        assertEquals(View.GONE, view<View>(R.id.profiles_amount).visibility)
        // One second of main-looper time lets the delayed prompt open, carrying the subscription
        // prompt title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.prompt, nav.currentDestination!!.id)
        assertEquals(app.getString(R.string.subscription_prompt_title), nav.currentBackStackEntry!!.arguments!!.getString("title"))

        // The app is started again with the prompt still unseen, yet after two seconds the screen
        // stays put, because the prompt already came once.
        start(keepPrompt = true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(R.id.subscription, nav.currentDestination!!.id)
    }

    @Test
    fun productsOpenTheirPageOrStoreAfterTheWarning() {
        start()
        clickProduct(0)
        answerDialog("Before you buy")
        // The first product opens its page under the backend URL after the warning.
        assertEquals(backend.url() + "buy/month", shadowOf(activity).nextStartedActivity.dataString)
        clickProduct(1)
        answerDialog("Before you buy")
        // The second product shows the same warning, then an install alert, before opening the
        // store page.
        answerDialog("Install the partner app")
        assertEquals("market://details?id=io.whats.log.premium", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun restoreSignsInAndShowsWhatTheBackendRestored() {
        start()
        // A sign-in failure with code 12501 is answered with the auth-cancelled alert.
        restoreWith(Activity.RESULT_OK) { GoogleSignIn.failureFor(12501) }
        answerDialog(app.getString(R.string.subscription_error_auth_canceled_title))
        restoreWith(Activity.RESULT_OK) { GoogleSignIn.resultFor(it, "buyer@example.com") }
        // An account with no recorded purchase restores nothing and gets the purchase error alert.
        answerDialog(app.getString(R.string.subscription_purchase_error))

        backend.recordPurchase("buyer@example.com", System.currentTimeMillis() / 1000 + 30 * 86_400)
        restoreWith(Activity.RESULT_OK) { GoogleSignIn.resultFor(it, "buyer@example.com") }
        // The restored alert's message ends with "until <date>.", and that date must also end the
        // validity text on the screen.
        val until = answerDialog(app.getString(R.string.subscription_restored_title))
        assertTrue(text(R.id.subscription_validity).endsWith(until.substringAfter("until ").removeSuffix(".")))
        assertEquals(app.getString(R.string.subscription_profiles, 10), text(R.id.profiles_amount))

        // With the probe closed, pressing restore reports no internet.
        probe.close()
        view<View>(R.id.subscriptions_restore).performClick()
        answerDialog(app.getString(R.string.subscription_error_no_internet_title))
    }

    @Test
    fun helpExplainsRestoreAndBackFromAPushGoesToTheProfiles() {
        start(fromPush = true)
        view<View>(R.id.help).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Help opens an entry whose message argument is the restore explanation.
        assertEquals(app.getString(R.string.subscription_restore_message), nav.currentBackStackEntry!!.arguments!!.getString("message"))
        // The help entry is popped first. Back from a screen opened from a push then goes to the
        // profiles list.
        nav.popBackStack()
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.tracking_profiles, nav.currentDestination!!.id)
    }

    @Test
    fun developerOptionsFailTheNextSignInOrRestoreOnce() {
        // Marking the app debuggable lets the invite button open the developer options dialog.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        start()
        // Opens the options, switches on one option and confirms.
        fun devOption(id: Int) {
            view<View>(R.id.invite).performClick()
            // The wait ends only once a new dialog holding the requested switch is showing.
            waitFor { ShadowDialog.getLatestDialog().let { it !== answered && it?.findViewById<SwitchMaterial>(id) != null } }
            // The options dialog itself is answered, not whichever dialog is the latest by then.
            answered = ShadowDialog.getLatestDialog() as AlertDialog
            answered!!.findViewById<SwitchMaterial>(id)!!.isChecked = true
            answered!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        devOption(R.id.google_auth)
        view<View>(R.id.subscriptions_restore).performClick()
        // The google_auth option makes the very next restore fail at sign-in with the auth error
        // alert.
        answerDialog(app.getString(R.string.subscription_error_auth_title))
        devOption(R.id.restore)
        restoreWith(Activity.RESULT_OK) { GoogleSignIn.resultFor(it, "buyer@example.com") }
        // The restore option lets sign-in succeed but fails the restore itself with the debug
        // alert.
        answerDialog("Debug exception")
    }
}
