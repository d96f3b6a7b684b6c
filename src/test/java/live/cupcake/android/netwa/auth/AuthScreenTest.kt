/*
 * Exercises the auth destination in a navigation graph built by hand: a NavHostFragment on a bare
 * AppCompatActivity, with auth as start and a second destination as landing. Koin's AuthUseCase is
 * replaced by one whose auth throws queued failures in order and whose registerPushToken records
 * tokens. Each test therefore decides how many attempts fail and how. Whether the storage
 * permission is granted before start decides whether the permission panel appears first.
 */
package live.cupcake.android.netwa.auth

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import io.whats.log.R
import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.core.auth.ui.AuthViewModel
import live.cupcake.android.utils.NullableInt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The splash screen over a login that fails as a test says, in a graph of its own. */
@RunWith(RobolectricTestRunner::class)
class AuthScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each auth call takes one failure off the front; once the queue is empty, auth succeeds.
     */
    private val failures = ArrayDeque<Throwable>()
    private val tokens = mutableListOf<String>()
    private lateinit var activity: AppCompatActivity
    private lateinit var nav: NavController
    /**
     * The last dialog answerDialog pressed, so that the next call waits for a different one.
     */
    private var answered: AlertDialog? = null

    @Before
    fun setUp() {
        loadKoinModules(module {
            factory<AuthUseCase> {
                object : AuthUseCase {
                    /**
                     * removeFirstOrNull gives null on an empty queue, so the elvis makes auth
                     * return normally.
                     */
                    override suspend fun auth() = failures.removeFirstOrNull()?.let { throw it } ?: Unit
                    override suspend fun registerPushToken(pushToken: String) { tokens += pushToken }
                }
            }
        })
    }

    private fun start() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        nav = host.navController
        val fragments = nav.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        val graph = NavGraph(nav.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        // Destinations are created from the fragment navigator so that the NavHostFragment can
        // show them.
        graph.addDestination(fragments.createDestination().apply { id = R.id.auth; className = AuthViewModel::class.java.name })
        graph.addDestination(fragments.createDestination().apply { id = LANDING; className = Fragment::class.java.name })
        graph.startDestination = R.id.auth
        // The start arguments ask auth to go on to LANDING and mark the launch as coming from a
        // push. The first test checks that the flag reaches the landing entry.
        nav.setGraph(graph, bundleOf("destination" to NullableInt(LANDING), "isFromPush" to true))
    }

    private fun waitFor(condition: () -> Boolean) {
        // Up to 500 rounds of running all due main-looper tasks, with a 10 ms real sleep between
        // rounds.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun landed() = nav.currentDestination?.id == LANDING

    /** Waits for a new dialog with this title, presses its button and gives its message. */
    private fun answerDialog(title: Int): String {
        // Compared by identity with the dialog answered last, so a dialog that is still on screen
        // isn't answered twice while the next one hasn't shown yet.
        waitFor { ShadowDialog.getLatestDialog().let { it !== answered && it?.isShowing == true } }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        answered = dialog
        // alertTitle is AppCompat's title view inside an AlertDialog.
        assertEquals(app.getString(title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs what the button press posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
        return message
    }

    @Test
    fun asksForStorageThenLogsInAndLandsOnTheDestination() {
        start()
        // Without the storage permission, auth first shows its permission panel.
        waitFor { activity.findViewById<View>(R.id.auth_permission)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.auth_allow)!!.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // The permission is granted on the shadow and the result delivered by hand, because
        // Robolectric does not answer the request itself.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        waitFor(::landed)
        assertEquals(true, nav.currentBackStackEntry!!.arguments!!.getBoolean("isFromPush"))
        // One successful login registers exactly one push token.
        assertEquals(1, tokens.size)
    }

    @Test
    fun eachFailureShowsItsDialogAndRetries() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The first three auth attempts fail, one of each kind, and the fourth succeeds. An SSL
        // handshake failure, an IO failure and any other exception each lead to their own dialog.
        failures += listOf(SSLHandshakeException("date"), IOException("offline"), IllegalStateException("bug"))
        start()
        assertEquals(app.getString(R.string.splash_error_date), answerDialog(R.string.splash_error_title))
        // Answering the date error opens the system date settings.
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertEquals(app.getString(R.string.splash_network_error_message), answerDialog(R.string.splash_network_error_title))
        // The general error message carries an 8-character id. Formatting it with a
        // character-class pattern in place of the id turns the expected message into a regex.
        val shortId = Regex(app.getString(R.string.splash_error_message, "[0-9a-zA-Z]{8}"))
        assertTrue(answerDialog(R.string.splash_error_title).matches(shortId))
        // After the third dialog is answered, the next auth attempt succeeds and navigation
        // reaches the landing destination.
        waitFor(::landed)
    }

    private companion object {
        /**
         * The landing destination reuses the tracking_profiles id but shows an empty Fragment.
         */
        val LANDING = R.id.tracking_profiles
    }
}
