/*
 * Drives the push service directly. Each test builds a RemoteMessage from a data map, calls
 * onMessageReceived the way the messaging host would, and reads the result from Robolectric's
 * NotificationManager shadow. Opening a notification replays its saved content intent through
 * AppDriver, which starts the app and lets navigation reach the target screen. Profile pushes need
 * a logged-in user with a stored profile, so addProfile runs first. tearDown stops the driver
 * after every test.
 */
package live.cupcake.android.netwa.pushNotification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import io.whats.log.R
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.AppDriver
import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.input.port.InputStorage
import live.cupcake.android.netwa.pushNotification.gateway.service.MessagingService
import live.cupcake.android.netwa.pushNotification.gateway.switcher.PushNotificationsBus
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.statistics.ui.StatisticsViewModel
import live.cupcake.android.netwa.subscription.ui.SubscriptionViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pushes handed to the service as the host does, each notification followed to the screen it opens. */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val driver = AppDriver()
    /**
     * JUnit builds a new test instance for every test, so each test gets its own freshly created
     * service.
     */
    private val service = Robolectric.buildService(MessagingService::class.java).create().get()
    /**
     * A getter rather than a stored value, so every use asks the current application for the
     * manager.
     */
    private val notifications get() = driver.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun tearDown() = driver.stop()

    private fun push(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("netwa").setData(mapOf(*data)).build())

    /**
     * Returns the newest posted notification; on an empty list last() throws
     * NoSuchElementException, which fails the test.
     */
    private fun posted(): Notification = shadowOf(notifications).allNotifications.last()

    /** Opens the notification as the user would: its intent starts the app through the splash. */
    private fun open(notification: Notification) = driver.start(shadowOf(notification.contentIntent).savedIntent)

    /**
     * Logs in first so the profile belongs to a session; the !! turns a null id into an immediate
     * failure.
     */
    private fun addProfile(): Long = runBlocking {
        driver.get<AuthUseCase>().login()
        driver.get<InputStorage>().addWhatsAppProfile("+15550001")!!
    }

    @Test
    fun profileActivityNotifiesOnTheProfilesChannelAndOpensItsStatistics() {
        val pid = addProfile()
        push("type" to "1", "pid" to pid.toString(), "body" to "Mom is online", "icon" to "http://127.0.0.1:1/none.png")
        val notification = posted()
        assertEquals("Mom is online", notification.extras.getString(Notification.EXTRA_TITLE))
        // The channel must actually exist on the manager, not just be named on the notification.
        assertNotNull(notifications.getNotificationChannel(notification.channelId))
        // The posted id is read from the active notifications, because the Notification object
        // does not carry the id it was posted under.
        val id = shadowOf(notifications).activeNotifications.last().id
        // The service records which profile each notification id belongs to; the row must exist
        // and hold this pid.
        driver.get<DataBase>().readableDatabase.rawQuery("SELECT pid FROM notifications WHERE notification_id = ?", arrayOf(id.toString())).use {
            assertTrue(it.moveToFirst())
            assertEquals(pid, it.getLong(0))
        }
        open(notification)
        // Navigation settles asynchronously, so the test polls until statistics is the current
        // destination.
        driver.waitFor { driver.nav.currentDestination?.id == R.id.statistics }
        // The statistics screen receives the profile id as its "id" argument.
        assertEquals(pid, driver.screen<StatisticsViewModel>().requireArguments().getLong("id"))
    }

    @Test
    fun profileActivityForTheOpenStatisticsRefreshesItInstead() {
        val pid = addProfile()
        val bus = driver.get<PushNotificationsBus>()
        driver.start()
        // Registering the activity for pid marks that profile's statistics as open, so a push for
        // it goes to the bus instead of the tray.
        bus.register(driver.activity, pid)
        var refreshed = 0
        bus.notifications().observe(driver.activity) { refreshed++ }
        push("type" to "1", "pid" to pid.toString(), "body" to "Mom is online")
        // Idling lets the main looper deliver the LiveData update before the count is checked.
        driver.idle()
        assertEquals(1, refreshed)
        // An empty tray shows that the bus absorbed the push completely.
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun subscriptionPushOpensTheSubscriptionScreen() {
        // A type "2" push needs neither a login nor a profile; its title and body come straight
        // from the data map.
        push("type" to "2", "title" to "Subscription", "body" to "It ends tomorrow")
        val notification = posted()
        assertEquals("subscription", notification.channelId)
        assertEquals("It ends tomorrow", notification.extras.getString(Notification.EXTRA_TEXT))
        open(notification)
        driver.waitFor { driver.nav.currentDestination?.id == R.id.subscription }
        // isFromPush tells the subscription screen that it was reached from a notification.
        assertTrue(driver.screen<SubscriptionViewModel>().requireArguments().getBoolean("isFromPush"))
    }

    @Test
    fun otherPushesGetTheDefaultNotificationToStatistics() {
        val pid = addProfile()
        // An unrecognised type still posts a notification, titled from the data map.
        push("type" to "7", "pid" to pid.toString(), "title" to "Netwa", "body" to "News")
        val notification = posted()
        assertEquals("Netwa", notification.extras.getString(Notification.EXTRA_TITLE))
        open(notification)
        driver.waitFor { driver.nav.currentDestination?.id == R.id.statistics }
    }

    @Test
    fun aNewTokenIsRegisteredAndAFailingMessageIsNotThrown() {
        runBlocking { driver.get<AuthUseCase>().login() }
        // The new token is sent to act/registerPushToken together with the logged-in session.
        service.onNewToken("token-1")
        assertEquals("token-1", driver.backend.lastRequest("act/registerPushToken")!!["pushToken"])
        // The stored profiles can't be read: the service reports the error and posts nothing.
        driver.get<DataBase>().writableDatabase.execSQL("DROP TABLE profiles")
        // onMessageReceived must return normally even though the profiles table is gone.
        push("type" to "1", "pid" to "1", "body" to "Mom is online")
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }
}
