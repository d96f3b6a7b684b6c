/*
 * Drives the tracking profiles screen end to end under Robolectric: each test signs in, seeds
 * profiles through InputStorage, starts the app with AppDriver, then acts by clicks, back presses
 * and direct calls on the screen fragment. Results are read from the laid-out RecyclerView rows,
 * from DataBase, from the requests driver.backend recorded and from system services such as
 * notifications, clipboard and vibrator. Seeding must come before start(), and start() before any
 * view helper, since start() is what sets activity, host and nav. Tests that skip promptsSeen()
 * meet the onboarding prompts, which two tests rely on.
 */
package live.cupcake.android.netwa.trackingProfiles

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import io.whats.log.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.AppDriver
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.input.port.InputStorage
import live.cupcake.android.netwa.trackingProfiles.ui.TrackingProfilesViewModel
import live.cupcake.android.netwa.trackingProfiles.ui.recycler.TrackingProfileTouchCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** The list of tracked profiles and its flows, in the app's graph, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TrackingProfilesScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for every test, so each test gets its own driver and backend,
     * which tearDown stops.
     */
    private val driver = AppDriver()
    private val backend = driver.backend
    /**
     * Set only by start(); the view helpers and screen() throw
     * UninitializedPropertyAccessException if called earlier.
     */
    private lateinit var activity: AppCompatActivity
    private lateinit var host: NavHostFragment
    private lateinit var nav: NavController

    /**
     * Resolves a dependency by its reified type from Koin's global container; setUp uses it before
     * any activity exists.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun setUp() {
        // Blocks until login finishes, so every test is signed in before it seeds profiles or
        // starts the activity.
        runBlocking { get<AuthUseCase>().login() }
    }

    @After
    fun tearDown() = backend.stop()

    private fun promptsSeen() = driver.promptsSeen()

    /**
     * Adds the numbers in order and returns their results; the !! fails the test on a null result,
     * and `val (pid) =` keeps the first, which the statistics test matches against the
     * destination's Long id.
     */
    private fun addProfiles(vararg numbers: String) = runBlocking { numbers.map { get<InputStorage>().addWhatsAppProfile(it)!! } }

    private fun start() {
        activity = driver.start().activity
        host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        nav = driver.nav
    }

    private fun idle() = driver.idle()

    private fun waitFor(condition: () -> Boolean) = driver.waitFor(condition)

    /**
     * Throws NullPointerException when the view is absent, which is why the waits call
     * activity.findViewById without it.
     */
    private fun <V : View> view(id: Int): V = activity.findViewById(id)!!
    /**
     * idle() lets the work a click posts run before the test's next step.
     */
    private fun click(id: Int) = view<View>(id).performClick().also { idle() }
    /**
     * The list screen is the one child fragment of the nav host that is a
     * TrackingProfilesViewModel; single() fails if there is none or more than one.
     */
    private fun screen() = host.childFragmentManager.fragments.filterIsInstance<TrackingProfilesViewModel>().single()
    /**
     * measure(0, 0) asks for an unspecified size, then layout forces a 480 by 800 frame, so the
     * RecyclerView attaches its rows; only rows that fit that frame become children.
     */
    private fun list() = view<RecyclerView>(R.id.profiles).apply { measure(0, 0); layout(0, 0, 480, 800) }
    private fun rows() = list().let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
    private fun names() = rows().map { it.findViewById<TextView>(R.id.name)!!.text.toString() }
    private fun row(name: String) = rows().single { it.findViewById<TextView>(R.id.name)!!.text == name }
    private fun clickIn(row: View, id: Int) = row.findViewById<View>(id)!!.performClick().also { idle() }
    private fun stored() = get<DataBase>().getProfiles()

    /**
     * Fills the single-field input of whichever dialog shows it and confirms with ok; the wait
     * covers the dialog still opening.
     */
    private fun type(text: String) {
        waitFor { activity.findViewById<View>(R.id.text) != null }
        view<EditText>(R.id.text).setText(text)
        click(R.id.ok)
    }

    /** Waits for the prompt dialog with this title and presses its button. */
    private fun answerPrompt(title: Int) {
        // The prompts share one destination id, so the title is what tells which prompt is
        // showing.
        waitFor { nav.currentDestination?.id == R.id.prompt && promptTitle() == app.getString(title) }
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.ok)!!.performClick()
        waitFor { nav.currentDestination?.id == R.id.tracking_profiles }
    }

    private fun promptTitle() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(R.id.title)?.text?.toString()

    @Test
    fun theListShowsTheServersProfilesAndRefreshes() {
        promptsSeen()
        val (pid) = addProfiles("+100")
        start()
        waitFor { names() == listOf("+100") }
        assertEquals("last seen unknown", row("+100").findViewById<TextView>(R.id.last_online)!!.text)

        // The row changes only after refreshProfiles() fetches the list again.
        backend.setOnline(pid, true)
        screen().refreshProfiles()
        waitFor { row("+100").findViewById<TextView>(R.id.last_online)!!.text == "online" }
    }

    @Test
    fun aWhatsAppProfileIsAddedThenNamed() {
        promptsSeen()
        start()
        click(R.id.add)
        click(R.id.whats_app)
        waitFor { activity.findViewById<TextView>(R.id.title)?.text == app.getString(R.string.tracking_profiles_add_whats_app_profile) }
        // An empty number is submitted first: the null lastRequest shows no add request went out,
        // and the input is still there for the next type call.
        type("")
        assertNull(backend.lastRequest("act/addProfile"))

        type("+100")
        // A valid number leads straight to the rename dialog, whose name becomes the row's label.
        waitFor { activity.findViewById<TextView>(R.id.title)?.text == app.getString(R.string.tracking_profiles_rename_title) }
        type("Ann")
        waitFor { names() == listOf("Ann") && activity.findViewById<View>(R.id.profile_content) == null }
        assertEquals(listOf("whatsapp", "+100"), backend.lastRequest("act/addProfile")!!.let { listOf(it["network"], it["phone"]) })
    }

    @Test
    fun backClosesTheNetworkChooserAndTheInputScreen() {
        promptsSeen()
        addProfiles("+100")
        start()
        waitFor { names() == listOf("+100") }
        click(R.id.add)
        waitFor { activity.findViewById<View>(R.id.whats_app) != null }
        // Back from the network chooser must close the add sheet, seen as profile_content
        // disappearing.
        activity.onBackPressed()
        waitFor { activity.findViewById<View>(R.id.profile_content) == null }

        click(R.id.add)
        click(R.id.whats_app)
        waitFor { activity.findViewById<View>(R.id.text) != null }
        activity.onBackPressed()
        waitFor { activity.findViewById<View>(R.id.profile_content) == null }
        // Neither back may reach the activity: the list is unchanged, the destination is still the
        // list and the activity is not finishing.
        assertEquals(listOf("+100"), names())
        assertEquals(R.id.tracking_profiles, nav.currentDestination?.id)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aProfileIsRenamedFromItsSwipeMenu() {
        promptsSeen()
        addProfiles("+100")
        start()
        waitFor { names() == listOf("+100") }
        clickIn(row("+100"), R.id.rename)
        type("Bob")
        waitFor { names() == listOf("Bob") }
    }

    @Test
    fun aProfileIsDeletedFromItsSwipeMenuWithItsChannel() {
        promptsSeen()
        addProfiles("+100", "+200")
        start()
        waitFor { names().size == 2 }
        // Taken from the first stored profile, which this test counts on being +100, the one
        // deleted next.
        val channel = stored().first().notificationChannelId
        clickIn(row("+100"), R.id.delete)
        waitFor { names() == listOf("+200") }
        assertEquals(1, backend.profileCount(1))
        assertNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(channel))
    }

    @Test
    fun thePushSwitchIsSentAndPutBackWhenRefused() {
        promptsSeen()
        addProfiles("+100")
        start()
        waitFor { names() == listOf("+100") }
        // Looks the switch up afresh on each use, since the RecyclerView may rebind or replace
        // rows between steps.
        fun switch() = row("+100").findViewById<SwitchMaterial>(R.id.toggle_switch)!!
        assertTrue(switch().isChecked)

        // Setting isChecked fires the switch's listener as a tap would; turning push off stores
        // false and sends needPush as 0.
        switch().isChecked = false
        waitFor { !stored().single().isPushNotificationEnabled }
        assertEquals("0", backend.lastRequest("act/setPush")!!["needPush"])

        switch().isChecked = true
        waitFor { stored().single().isPushNotificationEnabled }
        assertEquals(app.getString(R.string.tracking_profiles_push_enable_toast), ShadowToast.getTextOfLatestToast())

        // Makes the next setPush call fail with error 1104; the screen then moves to the exception
        // destination and must turn the switch back on.
        backend.failNext("act/setPush", 1104, "Profile not found", "This profile does not exist.")
        switch().isChecked = false
        waitFor { nav.currentDestination?.id == R.id.exception }
        assertTrue(switch().isChecked)
    }

    @Test
    fun aDraggedOrderIsStored() {
        promptsSeen()
        addProfiles("+1", "+2", "+3")
        start()
        waitFor { names() == listOf("+1", "+2", "+3") }
        // The callback is built by hand with no ItemTouchHelper attached, so the test calls onMove
        // and the end of the drag itself.
        val drag = TrackingProfileTouchCallback(screen())
        val holders = (0..2).map { list().findViewHolderForAdapterPosition(it)!! }
        // Moving row 0 onto row 1 turns +1, +2, +3 into +2, +1, +3.
        drag.onMove(list(), holders[0], holders[1])
        // Reporting the idle state ends the drag; the stored order is checked only after it.
        drag.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        waitFor { stored().map { it.name } == listOf("+2", "+1", "+3") }

        screen().refreshProfiles()
        waitFor { names() == listOf("+2", "+1", "+3") }
    }

    /** Opens the ringtone sheet of profile +100 from its more menu and previews vibration only. */
    private fun previewVibrationOnly() {
        promptsSeen()
        addProfiles("+100")
        start()
        waitFor { names() == listOf("+100") }
        clickIn(row("+100"), R.id.more)
        // The more menu shows as a dialog, and its edit button leads to the ringtone sheet.
        waitFor { nav.currentDestination?.id == R.id.more }
        (ShadowDialog.getLatestDialog()).findViewById<View>(R.id.edit)!!.performClick()
        waitFor { nav.currentDestination?.id == R.id.change_ringtone }

        val ringtones = view<RecyclerView>(R.id.ringtones).apply { measure(0, 0); layout(0, 0, 480, 800) }
        // Each ringtone row is a TextView; the vibration-only one is picked by its text.
        val vibration = (0 until ringtones.childCount).map { ringtones.getChildAt(it) as TextView }
            .single { it.text == app.getString(R.string.tracking_profiles_vibration_only) }
        vibration.performClick()
        idle()
        // Picking vibration only starts a preview at once, seen as the Vibrator running.
        assertTrue(vibrating())
    }

    private fun vibrating() = shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating

    @Test
    fun aRingtoneIsChosenInTheMoreMenuPreviewedAndSaved() {
        previewVibrationOnly()
        val before = stored().single().notificationChannelId
        click(R.id.save)

        // For vibration only the stored ringtone uri is empty, and the wait also covers the sheet
        // closing.
        waitFor { nav.currentDestination?.id == R.id.tracking_profiles && stored().single().ringtone.uri == "" }
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(stored().single().notificationChannelId)
        assertNull(channel.sound)
        // A new channel id is expected: Android keeps a created channel's sound, so a new sound
        // needs a new channel.
        assertFalse(channel.id == before)
    }

    @Test
    fun aPreviewStopsWhenTheRingtoneSheetClosesUnsaved() {
        previewVibrationOnly()
        activity.onBackPressed()
        // The sheet is gone at once, well within the preview's 500 ms.
        host.childFragmentManager.executePendingTransactions()
        assertEquals(R.id.tracking_profiles, nav.currentDestination?.id)
        // Vibration must already be off, so closing the sheet without saving stops the preview.
        assertFalse(vibrating())
    }

    @Test
    fun theMoreMenuCopiesTheNumber() {
        promptsSeen()
        addProfiles("+100")
        start()
        waitFor { names() == listOf("+100") }
        clickIn(row("+100"), R.id.more)
        waitFor { nav.currentDestination?.id == R.id.more }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.copy)!!.performClick()
        // primaryClip stays null until the copy happens, so the wait polls until the first clip
        // item reads +100.
        waitFor { app.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text == "+100" }
        assertEquals(app.getString(R.string.tracking_profiles_copied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aProfileOpensItsStatistics() {
        promptsSeen()
        val (pid) = addProfiles("+100")
        start()
        waitFor { names() == listOf("+100") }
        clickIn(row("+100"), R.id.surface)
        waitFor { nav.currentDestination?.id == R.id.statistics }
        assertEquals(pid, nav.currentBackStackEntry!!.arguments!!.getLong("id"))
    }

    @Test
    fun unsafeAppsAreOfferedForUninstallOnceAllowed() {
        // Installs two packages in Robolectric's package manager for the screen's uninstall check
        // to find; both come back as uninstall intents below.
        listOf("live.cupcake.android.netwa", "com.whatsapp.tracker.fake").forEach { name ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name }
            })
        }
        val onMainThread = mutableListOf<Boolean>()
        ActivityCompat.setPermissionCompatDelegate(object : ActivityCompat.PermissionCompatDelegate {
            // Returning false leaves ActivityCompat to make the request as usual, so Robolectric
            // still records it as lastRequestedPermission.
            override fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
                false.also { onMainThread += Looper.myLooper() == Looper.getMainLooper() }
            override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) = false
        })
        start()
        fun confirm() {
            waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The expected text is formatted from the same resource with 1, 1 and Netwa, so the
            // screen must build it with those values.
            assertEquals(app.getString(R.string.tracking_profiles_packages_to_delete_deprecated_and_malware_message, 1, 1, "Netwa"),
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        // This first confirmation comes before the permission is granted and must ask for
        // REQUEST_DELETE_PACKAGES.
        confirm()
        waitFor { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.REQUEST_DELETE_PACKAGES), request.requestedPermissions.toList())
        assertEquals(listOf(true), onMainThread)
        // The delegate is static ActivityCompat state and would otherwise intercept requests in
        // later tests.
        ActivityCompat.setPermissionCompatDelegate(null)

        shadowOf(app).grantPermissions(Manifest.permission.REQUEST_DELETE_PACKAGES)
        // The grant is delivered by hand, after which the screen offers the uninstall dialog
        // again.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        confirm()
        val uninstalls = mutableListOf<Intent>()
        // The permission request itself also comes as a started activity: only the uninstalls count.
        waitFor {
            // Each call takes the next started activity off Robolectric's queue, so polling drains
            // it and keeps only the uninstall intents.
            shadowOf(activity).nextStartedActivityForResult?.intent?.takeIf { it.action == Intent.ACTION_UNINSTALL_PACKAGE }?.let { uninstalls += it }
            uninstalls.size == 2
        }
        assertEquals(setOf("package:live.cupcake.android.netwa", "package:com.whatsapp.tracker.fake"), uninstalls.map { it.dataString }.toSet())

        shadowOf(activity).receiveResult(uninstalls.first(), Activity.RESULT_OK, null)
        // This test never called promptsSeen(), so once an uninstall returns, the how-to-start
        // prompt follows.
        answerPrompt(R.string.tracking_profiles_how_to_start_prompt_title)
    }

    @Test
    fun eachOnboardingPromptShowsOnce() {
        start()
        answerPrompt(R.string.tracking_profiles_how_to_start_prompt_title)
        // After a profile is added the wait prompt leads on to the other two.
        screen().showWaitPromptAndRefresh()
        answerPrompt(R.string.tracking_profiles_wait_prompt_title)
        answerPrompt(R.string.tracking_profiles_how_to_disable_notifications_prompt_title)
        answerPrompt(R.string.tracking_profiles_how_to_remove_profile_prompt_title)

        // All prompts are now seen, so the same call must show none: after 60 idles the
        // destination is still the list.
        screen().showWaitPromptAndRefresh()
        repeat(60) { idle() }
        assertEquals(R.id.tracking_profiles, nav.currentDestination?.id)
    }

    @Test
    fun backLeadsToSettings() {
        promptsSeen()
        start()
        click(R.id.settings)
        waitFor { nav.currentDestination?.id == R.id.settings }
    }
}
