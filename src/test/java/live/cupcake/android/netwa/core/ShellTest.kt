/*
 * Drives the whole app through AppDriver to check the container around the screens. It covers the
 * path from splash to profiles, the delayed loading overlay, and server errors routed to the
 * exception destination. It also covers the prompt dialog's result and the crash screen. Each test
 * has its own driver and stops its backend afterwards. Most mark the onboarding prompts as seen
 * first so that no prompt covers the screen under test.
 */
package live.cupcake.android.netwa.core

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import io.whats.log.R
import live.cupcake.android.netwa.AppDriver
import live.cupcake.android.netwa.core.infrastructure.exception.ErrorActivity
import live.cupcake.android.netwa.ui.viewmodel.ErrorViewModel
import live.cupcake.android.netwa.ui.viewmodel.PromptResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app's shell: start and host, loading overlay, exception and prompt dialogs, crash screen. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun theAppStartsAtTheSplashAndLandsOnTheProfiles() {
        driver.start()
        assertEquals(R.id.main, driver.nav.graph.id)
        // After the splash, the main graph shows the tracking profiles.
        assertEquals(R.id.tracking_profiles, driver.nav.currentDestination?.id)
        // The splash is popped, so back does not return to it.
        assertFalse(driver.nav.popBackStack())
    }

    @Test
    fun theOverlayShowsAfterItsDelayAndAHideDropsAPendingShow() {
        driver.promptsSeen()
        val activity = driver.start().activity
        val blur = driver.view<View>(R.id.blur)
        // Touches count as blocked while the window's flags carry FLAG_NOT_TOUCHABLE.
        val touchBlocked = { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0 }
        // With a 300 ms delay, touches are blocked at once, but the blur shows only after the
        // delay has passed.
        activity.showLoading(300)
        driver.idle()
        assertTrue(touchBlocked())
        assertEquals(View.GONE, blur.visibility)
        driver.waitFor { blur.visibility == View.VISIBLE && driver.view<View>(R.id.loading).visibility == View.VISIBLE }
        // hideLoading hides the blur and gives touches back straight away.
        activity.hideLoading()
        assertEquals(View.GONE, blur.visibility)
        assertFalse(touchBlocked())

        // A hide before the 100 ms delay has passed drops the pending show: after ten idles of 50
        // ms, 500 ms in all, the blur never appeared.
        activity.showLoading(100)
        activity.hideLoading()
        repeat(10) { driver.idle() }
        assertEquals(View.GONE, blur.visibility)
        assertFalse(touchBlocked())
    }

    @Test
    fun aServerErrorBecomesTheAlertAndItsButtonActs() {
        driver.promptsSeen()
        // The next act/profiles call fails with code 1000, which leads to an alert whose button
        // goes to the subscription screen.
        driver.backend.failNext("act/profiles", 1000, "Limit reached", "Buy a subscription to go on.")
        driver.start()
        val onMainThread = mutableListOf<Boolean>()
        // Records, for each arrival at the exception destination, whether it happened on the main
        // thread.
        driver.nav.addOnDestinationChangedListener { _, to, _ ->
            if (to.id == R.id.exception) onMainThread += Looper.myLooper() == Looper.getMainLooper()
        }
        driver.waitFor { driver.nav.currentDestination?.id == R.id.exception }
        // Exactly one arrival, and it was on the main thread.
        assertEquals(listOf(true), onMainThread)
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Buy a subscription to go on.", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.waitFor { driver.nav.currentDestination?.id == R.id.subscription }

        // A notification (act 1: dismiss only) shows its own buttons; dismiss pops the alert.
        driver.backend.notifyNext("act/profiles", 1, "News", "Read this.", "More", "Close", "http://127.0.0.1/")
        // Navigating back to the profiles makes the next act/profiles call, which now answers with
        // the notification.
        driver.nav.navigate(R.id.to_tracking_profiles)
        driver.waitFor { driver.nav.currentDestination?.id == R.id.exception }
        val dismiss = ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dismiss_button)!!
        assertEquals("Close", dismiss.text)
        // The action button stays hidden even though a link was sent.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.action)!!.visibility)
        dismiss.performClick()
        driver.waitFor { driver.nav.currentDestination?.id == R.id.tracking_profiles }
    }

    @Test
    fun aServerErrorWithoutABodyIsShownAsANetworkError() {
        driver.promptsSeen()
        // The next act/profiles call fails with an empty body.
        driver.backend.failNextEmpty("act/profiles")
        driver.start()
        driver.waitFor { driver.nav.currentDestination?.id == R.id.exception }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(driver.app.getString(R.string.exception_alert_network_error_title),
            alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Nothing failed on the way there: the crash screen is not started.
        assertNull(shadowOf(driver.app).nextStartedActivity)
    }

    @Test
    fun thePromptReportsItsButtonAsSubmitted() {
        driver.promptsSeen()
        val activity = driver.start().activity
        val results = mutableListOf<PromptResult>()
        // Prompt results arrive on the activity-scoped ErrorViewModel's errorEvent.
        activity.getViewModel<ErrorViewModel>().errorEvent.observe(activity, Observer { results += it })
        // show_prompt takes the prompt's title and message as arguments.
        driver.nav.navigate(R.id.show_prompt, bundleOf("title" to "How to start", "message" to "Add a profile."))
        driver.waitFor { driver.nav.currentDestination?.id == R.id.prompt }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.ok)!!.performClick()
        driver.idle()
        // Pressing ok gives exactly one SUBMITTED.
        assertEquals(listOf(PromptResult.SUBMITTED), results)
    }

    @Test
    fun anUncaughtErrorOpensTheCrashScreen() {
        driver.start()
        // Hands an exception to the installed default handler directly, as an uncaught crash
        // would, without throwing on the test thread.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        // The handler is expected to have started ErrorActivity; Robolectric only records the
        // intent.
        val intent = shadowOf(driver.app).nextStartedActivity
        assertEquals(ErrorActivity::class.java.name, intent.component?.className)
        // Builds the crash activity from the recorded intent, because Robolectric does not launch
        // started activities.
        Robolectric.buildActivity(ErrorActivity::class.java, intent).setup()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(alert.findViewById<TextView>(android.R.id.message)!!.text.contains("boom"))
        // The positive button copies the report, which holds the exception text, to the clipboard
        // and opens the support link.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.idle()
        val clip = (driver.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        assertTrue(clip!!.getItemAt(0).text.contains("boom"))
        val opened = shadowOf(driver.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(driver.app.getString(R.string.support_link), opened.dataString)
    }
}
