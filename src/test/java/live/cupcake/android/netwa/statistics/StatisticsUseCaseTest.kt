/*
 * Exercises the statistics use case through the app's Koin wiring, against a backend that is
 * started before each test and stopped after it. setUp publishes that backend's URL through a
 * system property, mounts external storage and sets a device id. Each test then logs in, adds a
 * profile through the tracking-profiles API and reads that profile's statistics back. The last
 * test needs no backend data: it checks the day list and the once-only prompt rule.
 */
package live.cupcake.android.netwa.statistics

import android.os.Environment
import android.provider.Settings
import backend.BackendStandIn
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.NetwaModule
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.core.security.domain.contract.SecurityDomain
import live.cupcake.android.netwa.core.session.domain.gateway.SessionGateway
import live.cupcake.android.netwa.statistics.domain.model.StatisticsWasDeletedException
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection
import live.cupcake.android.netwa.tracking.domain.usecase.StatisticsUseCase
import live.cupcake.android.netwa.trackingProfiles.gateway.api.TrackingProfilesApi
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
import org.robolectric.shadows.ShadowEnvironment

/** The statistics of a profile as act/profileStats of the backend stand-in gives them. */
@RunWith(RobolectricTestRunner::class)
class StatisticsUseCaseTest {
    private lateinit var backend: BackendStandIn

    /**
     * The type parameter is inferred from the call site, so every dependency comes from the app's
     * own container rather than being built here.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * Session parameters go in first, then the caller's fields, and the hash last, because sign()
     * reads the map as it stands. A field added after signing would not be covered by the hash.
     */
    private fun signed(vararg fields: Pair<String, String>) = get<SessionGateway>().sessionParams().apply {
        putAll(fields)
        this["hash"] = get<SecurityDomain>().sign(this)
    }

    /**
     * Logs in before adding the profile, because the add call uses the session parameters. The !!
     * fails the test if the backend returns no id.
     */
    private fun addProfile(): Long = runBlocking {
        get<AuthUseCase>().login()
        get<TrackingProfilesApi>().addProfile(signed("network" to "whatsapp", "phone" to "Ann")).id!!
    }

    @Before
    fun setUp() {
        // The backend must be running before its url() is read on the next line.
        backend = BackendStandIn.start()
        System.setProperty(NetwaModule.BACKEND_SETTING, backend.url())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun statisticsAreFetchedForTheProfileWithItsSessionsInMilliseconds() = runBlocking {
        val pid = addProfile()
        // The backend takes epoch seconds, and the use case must turn them into milliseconds. For
        // example, now - 3600 seconds must come back as (now - 3600) * 1000.
        val now = System.currentTimeMillis() / 1000
        backend.addOnlineSession(pid, now - 3600, now - 3000)
        backend.addOnlineSession(pid, now - 600, now - 300)
        // Marking the profile online leaves its latest session open, which the end-time check
        // below relies on.
        backend.setOnline(pid, true)

        val statistics = get<StatisticsUseCase>().getStatistics(pid)

        // The pid must travel as its decimal string in the request to the stats endpoint.
        assertEquals(pid.toString(), backend.lastRequest("act/profileStats")!!["pid"])
        assertEquals("Ann", statistics.name)
        assertEquals("online", statistics.lastOnline)
        assertTrue(statistics.isOnline)
        // Destructuring reads only the first two intervals. The sessions were added oldest first,
        // so first is the one from an hour ago.
        val (first, last) = statistics.timeIntervals.intervals
        assertEquals((now - 3600) * 1000, first.start.millis)
        assertEquals((now - 3000) * 1000, first.end.millis)
        // The session of a profile online now lasts until now.
        assertEquals((now - 600) * 1000, last.start.millis)
        // The check uses >= rather than equality because the open session's end is taken at fetch
        // time, which is at or after now.
        assertTrue(last.end.millis >= now * 1000)
    }

    @Test
    fun aDeletedProfileThrows() = runBlocking {
        val pid = addProfile()
        // Deletion uses the same signed parameters, with only the pid added.
        get<TrackingProfilesApi>().deleteProfile(signed("pid" to pid.toString()))

        // runCatching keeps the exception as a value, so the test can check its type instead of
        // failing on it.
        val error = runCatching { get<StatisticsUseCase>().getStatistics(pid) }.exceptionOrNull()
        assertTrue(error is StatisticsWasDeletedException)
    }

    @Test
    fun theDaysEndWithTodayAndThePromptIsShownOnceThereAreSessions() {
        val useCase = get<StatisticsUseCase>()
        // Each time point becomes a Calendar so days can be compared. The last must fall on today,
        // and each must be strictly before the next.
        val days = useCase.timePoints().map { Calendar.getInstance().apply { timeInMillis = it.millis } }
        val today = Calendar.getInstance()
        assertEquals(today.get(Calendar.DAY_OF_YEAR), days.last().get(Calendar.DAY_OF_YEAR))
        assertTrue(days.zipWithNext().all { (a, b) -> a.before(b) })

        // One group with no intervals still counts as having sessions. An empty list does not.
        val groups = listOf(TimeIntervalCollection(emptyList()))
        // The empty list is asked first. Answering false here must not use up the prompt, or the
        // next assertion would fail.
        assertFalse(useCase.shouldShowPrompt(emptyList()))
        assertTrue(useCase.shouldShowPrompt(groups))
        // A fresh lookup from the container still sees that the prompt was already shown.
        assertFalse(get<StatisticsUseCase>().shouldShowPrompt(groups))
    }
}
