/*
 * Boots the app in Robolectric against a local BackendStandIn and drives it. Creating a driver
 * starts the backend and points the app's backend and probe settings at it through system
 * properties, so those settings exist only once a driver exists. start then builds
 * ContainerActivity and blocks until navigation has left the auth destination. The view, click and
 * screen helpers work on the started activity, so start must come first. stop shuts the backend
 * down.
 */
package live.cupcake.android.netwa

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import io.whats.log.R
import live.cupcake.android.netwa.core.infrastructure.container.ContainerActivity
import live.cupcake.android.utils.preference.base.Preference
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.net.URI
import java.time.Duration

/**
 * Runs the app as its host does: the backend stand-in on 127.0.0.1, a device with an id, mounted
 * storage and the storage permission, then the launcher activity, through the splash.
 */
class AppDriver {
    val app = RuntimeEnvironment.getApplication()
    val backend: BackendStandIn = BackendStandIn.start()
    /**
     * Set by start; reading it before start throws.
     */
    lateinit var activity: ContainerActivity

    init {
        System.setProperty(NetwaModule.BACKEND_SETTING, backend.url())
        System.setProperty(NetwaModule.PROBE_SETTING, "127.0.0.1:" + URI(backend.url()).port)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Fixes the device's ANDROID_ID, which the auth tests expect to arrive at the backend as
        // identifierForVendor.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController

    /**
     * Looks up any Koin dependency by its type from the global context.
     */
    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** Launches the app (with a notification's intent, say) and waits until the splash has led on. */
    fun start(intent: Intent? = null): AppDriver {
        activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        // Holds once a destination exists and it is not auth, meaning the splash has navigated on.
        waitFor { nav.currentDestination?.id.let { it != null && it != R.id.auth } }
        return this
    }

    /**
     * Runs the main-looper tasks that fall due within the next 50 ms of Robolectric's clock.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    fun waitFor(condition: () -> Boolean) {
        // Up to 300 rounds, each with 50 ms of looper time and a 10 ms real sleep, so about 15 s
        // of app time. After that it fails, naming the current destination and the latest dialog.
        repeat(300) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out on " + nav.currentDestination + " " + ShadowDialog.getLatestDialog())
    }

    /**
     * The onboarding prompts of the profiles list, and unless [subscription] is false the
     * subscription screen's first-visit prompt, count as seen, so they don't come in between.
     */
    fun promptsSeen(subscription: Boolean = true) = listOfNotNull("was_how_to_start_prompt_shown_pref", "was_wait_prompt_shown_pref",
        "was_how_to_disable_push_prompt_shown_pref", "was_how_to_remove_profile_prompt_shown_pref",
        "was_copy_number_prompt_shown_pref", "was_subscription_prompt_shown_pref".takeIf { subscription })
        .forEach { GlobalContext.get().get<Preference<Boolean>>(named(it)).set(true) }

    /**
     * The !! fails when the id is not in the activity's view tree.
     */
    fun <V : View> view(id: Int): V = activity.findViewById(id)!!

    /**
     * Idles once after the click so that work the click posted gets to run.
     */
    fun click(id: Int) = view<View>(id).performClick().also { idle() }

    /** The screen the graph shows now. */
    inline fun <reified F : Fragment> screen(): F =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<F>().single()

    fun stop() = backend.stop()
}
