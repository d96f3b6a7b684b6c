/*
 * Runs the statistics screen end to end against the backend. setUp logs in, adds profile Ann
 * through the API and gives the backend four sessions today: three in the night half and one after
 * 13:00, with last-online at 02:30. open navigates to settings and then to statistics, so that
 * going back can be told apart, and waits until the name has loaded. Views are read straight from
 * the activity, and the data binding exposes the screen's callbacks for the date picker and
 * refresh. The fixed 400x1000dp qualifiers give the list enough room to lay out its rows, so they
 * can be found by index.
 */
package live.cupcake.android.netwa.statistics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import io.whats.log.R
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.AppDriver
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.core.security.domain.contract.SecurityDomain
import live.cupcake.android.netwa.core.session.domain.gateway.SessionGateway
import live.cupcake.android.netwa.databinding.ExpandableIntervalsBinding
import live.cupcake.android.netwa.databinding.StatisticsBinding
import live.cupcake.android.netwa.pushNotification.gateway.switcher.PushNotificationsBus
import live.cupcake.android.netwa.statistics.ui.view.clockPie.ClockView
import live.cupcake.android.netwa.statistics.ui.view.loop.LoopView
import live.cupcake.android.netwa.trackingProfiles.gateway.api.TrackingProfilesApi
import live.cupcake.android.utils.preference.base.Preference
import kotlin.math.cos
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The statistics screen of a profile whose sessions the backend stand-in serves. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class StatisticsScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val driver = AppDriver()
    private val backend = driver.backend
    private lateinit var activity: AppCompatActivity
    private lateinit var nav: NavController
    private var pid = 0L

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * Builds a request body the way the app does: session params plus the given fields, then a
     * hash signed over them, so the backend accepts direct API calls.
     */
    private fun signed(vararg fields: Pair<String, String>) = get<SessionGateway>().sessionParams().apply {
        putAll(fields)
        this["hash"] = get<SecurityDomain>().sign(this)
    }

    private fun today(hour: Int, minute: Int) =
        Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0) }.timeInMillis / 1000

    @Before
    fun setUp() {
        pid = runBlocking {
            get<AuthUseCase>().login()
            // The !! fails setUp if the backend returns no profile id.
            get<TrackingProfilesApi>().addProfile(signed("network" to "whatsapp", "phone" to "Ann")).id!!
        }
        // Night grouping: 00:20 to 00:40 is 20 minutes, so the first two sessions join;
        // 02:00–02:30 stands alone; 13:00–13:20 falls in the afternoon.
        backend.addOnlineSession(pid, today(0, 10), today(0, 20))
        backend.addOnlineSession(pid, today(0, 40), today(0, 45))
        backend.addOnlineSession(pid, today(2, 0), today(2, 30))
        backend.addOnlineSession(pid, today(13, 0), today(13, 20))
        backend.setLastOnline(pid, today(2, 30))
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun open(isFromPush: Boolean = false, prompt: Boolean = false) {
        // Stores the inverse of prompt, so passing true leaves the prompt unseen and lets it
        // appear.
        GlobalContext.get().get<Preference<Boolean>>(named("was_hot_to_see_total_time_prompt_shown_pref")).set(!prompt)
        driver.promptsSeen()
        activity = driver.start().activity
        nav = driver.nav
        // Opened over settings, so that going up and going to the profiles list differ.
        nav.navigate(R.id.settings)
        nav.navigate(R.id.statistics, bundleOf("id" to pid, "isFromPush" to isFromPush))
        // The name showing "Ann" means the profile has loaded.
        waitFor { text(R.id.name) == "Ann" }
    }

    private fun waitFor(condition: () -> Boolean) = driver.waitFor(condition)

    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!
    private fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()
    private fun visible(id: Int) = activity.findViewById<View>(id)?.visibility == View.VISIBLE
    /**
     * Finds the binding on the parent of the refresh view; the !! fails if that view has none.
     */
    private fun binding() = DataBindingUtil.getBinding<StatisticsBinding>(view<View>(R.id.refresh).parent as View)!!
    private fun row(i: Int): View = view<RecyclerView>(R.id.time_intervals).getChildAt(i)
    /**
     * The short interval text of each laid-out row, from top to bottom.
     */
    private fun rows(): List<String> = view<RecyclerView>(R.id.time_intervals).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.shortInterval)!!.text.toString() }
    }
    private fun showNight() {
        view<View>(R.id.night).performClick()
        // In the night half, 02:00–02:30 comes first as the newest, and the joined 00:10–00:45
        // group follows.
        waitFor { rows() == listOf("02:00 - 02:30", "00:10 ... 00:45") }
    }

    @Test
    fun opensOnTheNewestDayWithItsGroupsAndShowsThePrompt() {
        open(prompt = true)
        assertEquals(app.getString(R.string.statistics_today), text(R.id.date))
        showNight()
        // With the prompt stored as unseen, navigation reaches the prompt destination carrying its
        // title.
        waitFor { nav.currentDestination?.id == R.id.prompt }
        assertEquals(app.getString(R.string.statistics_how_to_see_full_time_prompt_title), nav.currentBackStackEntry!!.arguments!!.getString("title"))
    }

    @Test
    fun aTapOnTheClockOpensItsGroupAndAHeldRowShowsSeconds() {
        open()
        showNight()
        val clock = view<ClockView>(R.id.clock)
        val centre = clock.measuredWidth / 2f
        // 15 degrees is half an hour past 12, i.e. 00:30, which lies within the 00:10 ... 00:45
        // group in row 1.
        val angle = Math.toRadians(15.0)
        clock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
            centre + clock.clockRadius / 2 * sin(angle).toFloat(), centre - clock.clockRadius / 2 * cos(angle).toFloat(), 0))
        clock.performClick()
        waitFor { row(1).findViewById<View>(R.id.expandableContainer)!!.visibility == View.VISIBLE }
        // The title sums the group's sessions: 10 plus 5 minutes.
        assertEquals("15m", DataBindingUtil.getBinding<ExpandableIntervalsBinding>(row(1))!!.title.text.toString())

        // Each long press toggles the group: the first collapses it, the second opens it again.
        row(1).findViewById<View>(R.id.container)!!.performLongClick()
        waitFor { row(1).findViewById<View>(R.id.expandableContainer)!!.visibility == View.GONE }
        row(1).findViewById<View>(R.id.container)!!.performLongClick()
        waitFor { row(1).findViewById<View>(R.id.expandableContainer)!!.visibility == View.VISIBLE }

        val single = row(0).findViewById<View>(R.id.container)!!
        // On a single-session row a long press shows the text with seconds, and ACTION_UP hides it
        // again.
        single.performLongClick()
        assertEquals("02:00:00 - 02:30:00", row(0).findViewById<TextView>(R.id.longInterval)!!.text.toString())
        waitFor { row(0).findViewById<View>(R.id.longInterval)!!.visibility == View.VISIBLE }
        single.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitFor { row(0).findViewById<View>(R.id.longInterval)!!.visibility == View.GONE }
    }

    @Test
    fun theDatePickerAndTheDayNightSwitchChooseWhatIsShown() {
        open()
        view<View>(R.id.date).performClick()
        waitFor { visible(R.id.date_picker) && visible(R.id.date_confirm) }
        val picker = view<LoopView>(R.id.date_picker)
        // maxValue is today, so one below it is yesterday, which has no sessions.
        picker.value = picker.maxValue - 1
        // Setting the value does not notify the screen, so the binding's item-changed callback is
        // called with it.
        binding().onCallbackItemChanged(5, picker.value)
        waitFor { text(R.id.date) == app.getString(R.string.statistics_yesterday) && rows().isEmpty() }
        view<View>(R.id.date_confirm).performClick()
        waitFor { !visible(R.id.date_picker) && !visible(R.id.date_confirm) }

        view<View>(R.id.date).performClick()
        picker.value = picker.maxValue
        binding().onCallbackItemChanged(5, picker.value)
        showNight()
        // The day half shows only the afternoon session.
        view<View>(R.id.day).performClick()
        waitFor { rows() == listOf("13:00 - 13:20") }
    }

    @Test
    fun pullToRefreshReloadsAndReturnsToTheNewestDay() {
        open()
        showNight()
        view<View>(R.id.date).performClick()
        val picker = view<LoopView>(R.id.date_picker)
        picker.value = 0
        binding().onCallbackItemChanged(5, 0)
        view<View>(R.id.date_confirm).performClick()
        // Added after the screen loaded, so only the refresh can show it.
        backend.addOnlineSession(pid, today(3, 0), today(3, 10))

        // Refreshing reloads the sessions and moves from the oldest day back to today.
        binding().onCallbackRefresh(3)
        waitFor { rows() == listOf("03:00 - 03:10", "02:00 - 02:30", "00:10 ... 00:45") }
        assertEquals(app.getString(R.string.statistics_today), text(R.id.date))
        // A row moved down by the new one acts on its own group.
        row(2).findViewById<View>(R.id.container)!!.performLongClick()
        waitFor { row(2).findViewById<View>(R.id.expandableContainer)!!.visibility == View.VISIBLE }
    }

    @Test
    fun helpWalksTheFiveHints() {
        open()
        view<View>(R.id.help).performClick()
        // The outlines draw: a circle with a border, and a rounded rectangle.
        listOf(R.id.hint_1_hole, R.id.hint_2_hole).forEach {
            // Lays out and draws each outline on an 80x80 bitmap, so their drawing code runs and
            // must not throw.
            view<View>(it).run { layout(0, 0, 80, 80); draw(Canvas(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888))) }
        }
        // Every tap on the background moves on to the next of the five hints; after the fifth, all
        // of them hide.
        for (hint in listOf(R.id.hint_1_text, R.id.hint_2_text, R.id.hint_3_text, R.id.hint_4_text, R.id.hint_5_text)) {
            waitFor { visible(R.id.hint_background) && visible(hint) }
            view<View>(R.id.hint_background).performClick()
        }
        waitFor { !visible(R.id.hint_background) && !visible(R.id.hint_5_text) }
    }

    @Test
    fun aPushForTheOpenProfileRefreshesItsLastOnlineTextUntilTheScreenCloses() {
        open()
        val bus = get<PushNotificationsBus>()
        // The open screen has registered its profile id on the bus.
        assertEquals(pid, bus.checkChannelIsOpened())
        backend.setOnline(pid, true)
        // Set from a separate thread and joined before waiting, as a push arrives off the main
        // thread.
        Thread { bus.getBus().set(Unit) }.apply { start(); join() }
        waitFor { text(R.id.last_online) == "online" }

        activity.onBackPressed()
        // Closing the screen unregisters it, so the bus no longer reports an open profile.
        waitFor { bus.checkChannelIsOpened() == null }
    }

    @Test
    fun backGoesUpOrFromAPushToTheProfilesAndADeletedProfileLeaves() {
        open()
        activity.onBackPressed()
        // Opened normally, back goes up to settings.
        waitFor { nav.currentDestination?.id == R.id.settings }

        open(isFromPush = true)
        activity.onBackPressed()
        // With isFromPush, back skips settings and goes to the profiles list.
        waitFor { nav.currentDestination?.id == R.id.tracking_profiles }

        open()
        runBlocking { get<TrackingProfilesApi>().deleteProfile(signed("pid" to pid.toString())) }
        // After the profile is deleted on the backend, a refresh makes the screen leave, back to
        // settings.
        binding().onCallbackRefresh(3)
        waitFor { nav.currentDestination?.id == R.id.settings }
    }

}
