/*
 * Turns incoming Firebase push messages into system notifications and forwards refreshed tokens to
 * the auth layer. onMessageReceived blocks the delivery thread while handleMessage branches on the
 * numeric "type" data field: type 1 either signals PushNotificationsBus or builds a profile
 * notification, types 2 and 3 build a subscription notification, and any other value builds a
 * default one. Every notification opens the main navigation graph with a Bundle of arguments when
 * tapped. Failures during handling end in the companion's exception handler, which reports and
 * logs them.
 */
package live.cupcake.android.netwa.pushNotification.gateway.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavDeepLinkBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.whats.log.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.push.domain.gateway.PushNotificationGateway
import live.cupcake.android.netwa.trackingProfiles.interactor.contract.TrackingProfilesGateway
import live.cupcake.android.netwa.pushNotification.gateway.switcher.PushNotificationsBus
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.ErrorReporter
import live.cupcake.android.utils.NullableInt
import live.cupcake.android.utils.extension.dpToPx
import org.koin.android.ext.android.get
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

class MessagingService : FirebaseMessagingService() {
  companion object : KoinComponent {
    /**
     * Resolved from Koin only when the first failure is reported.
     */
    private val errorLogger: Lazy<ErrorReporter> = lazy(LazyThreadSafetyMode.NONE) {
      get<ErrorReporter>()
    }
    /**
     * Catches exceptions from jobs launched with it, sends them to ErrorReporter and logs them
     * with Timber.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
      override fun handleException(context: CoroutineContext, exception: Throwable) {
        resolveLogger().captureException(exception)
        Timber.e(exception)
      }
    }

    private fun resolveLogger() = errorLogger.value
  }

  /**
   * Each dependency is fetched from Koin on first use, and LazyThreadSafetyMode.NONE does so
   * without locking.
   */
  private val trackingProfileRepository: TrackingProfilesGateway by lazy(LazyThreadSafetyMode.NONE) {
    get<TrackingProfilesGateway>()
  }
  private val channelManager: PushNotificationGateway by lazy(LazyThreadSafetyMode.NONE) {
    get<PushNotificationGateway>()
  }
  private val notificationManager: NotificationManager by lazy(LazyThreadSafetyMode.NONE) {
    get<NotificationManager>()
  }
  private val tokenRepository: AuthUseCase by lazy(LazyThreadSafetyMode.NONE) { get<AuthUseCase>() }
  private val deviceInfo: BuildInfo by lazy(LazyThreadSafetyMode.NONE) {
    get<BuildInfo>()
  }
  private val notificationsBus: PushNotificationsBus by lazy(LazyThreadSafetyMode.NONE) {
    get<PushNotificationsBus>()
  }

  /**
   * runBlocking holds the callback thread until the job ends, so all suspend work, including
   * posting the notification, finishes before this method returns.
   */
  override fun onMessageReceived(remoteMessage: RemoteMessage): Unit = runBlocking {
    // A failure ends this job alone and reaches exceptionHandler instead of being thrown.
    launch(SupervisorJob() + exceptionHandler) { handleMessage(remoteMessage) }.join()
  }

  private suspend fun handleMessage(remoteMessage: RemoteMessage) {
    // A missing or non-numeric pid becomes -1, e.g. "abc" gives -1; missing text fields become
    // empty strings.
    val pid = remoteMessage.data["pid"]?.toLongOrNull() ?: -1L
    val title = remoteMessage.data["title"].orEmpty()
    val body = remoteMessage.data["body"].orEmpty()
    val icon = remoteMessage.data["icon"].orEmpty()
    // A missing or non-numeric type gives null and falls to the default branch.
    when (remoteMessage.data["type"]?.toIntOrNull()) {
      1 -> {
        val opened = notificationsBus.checkChannelIsOpened()
        // A null result never matches, so a notification is built; only an exact pid match sets
        // the bus instead.
        if (opened != null && opened == pid) {
          notificationsBus.getBus().set(Unit)
        } else {
          buildNotification(pid, body, icon)
        }
      }
      2, 3 -> buildSubscriptionNotification(title, body)
      else -> {
        buildDefaultNotification(pid, title, body)
      }
    }
  }

  /**
   * A failed token update is only logged as a warning; the trailing Unit makes the block's value
   * match the override's return type.
   */
  override fun onNewToken(token: String) = runBlocking {
    try {
      tokenRepository.updateToken(token)
    } catch (e: Exception) {
      Timber.w(e)
    }
    Unit
  }

  @SuppressLint("NewApi")
  private suspend fun buildNotification(pid: Long, message: String, icon: String) {
    val profile = trackingProfileRepository.getProfileById(
      profileId = pid,
    )
    // On Android O and up, the profile's stored channel id is used, otherwise a channel is created
    // from the profile id and name; with no profile the key is the string "null", and a null
    // result becomes "". Below O the channel id is "".
    val channelId = if (deviceInfo.sdkInt >= Build.VERSION_CODES.O) profile?.notificationChannelId
      ?: channelManager.createNotificationChannel(
        profile?.id.toString(),
        profile?.name,
      )
      .orEmpty()
    else ""
    val notificationBuilder = createNotificationBuilder(
      with(Bundle()) {
        putLong("id", pid)
        putParcelable(
          "destination",
          NullableInt(R.id.statistics)
        )
        putBoolean("isFromPush", true)
        this
      },
      channelId,
      message,
      null,
      with(profile?.ringtone?.uri) {
        if (this != null)
          Uri.parse(this)
        else
          RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
      },
    ).also {
      // The icon is loaded before build(), so the large icon is part of the built notification.
      loadLargeIcon(icon, it)
    }
    val notification = notificationBuilder.build()
    notify(pid, notification,)
  }


  /**
   * submit().get() blocks until Glide returns a circle-cropped 64 dp square bitmap; any Throwable
   * is logged at debug level and the notification keeps no large icon.
   */
  private fun loadLargeIcon(icon: String, notificationBuilder: NotificationCompat.Builder) = try {
    Glide.with(applicationContext)
      .asBitmap()
      .load(icon)
      .apply(RequestOptions.circleCropTransform())
      .submit(64f.dpToPx().toInt(), 64f.dpToPx().toInt())
      .get()
      ?.also(notificationBuilder::setLargeIcon)
  } catch (e: Throwable) {
    Timber.d("Failed to load image $icon")
  }.let { Unit }

  @SuppressLint("NewApi")
  private suspend fun buildDefaultNotification(pid: Long, title: String, body: String) {
    // Posted on the shared "subscription" channel, which is created on O and up before the
    // notification is posted.
    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    val notificationBuilder = createNotificationBuilder(
      with(Bundle()) {
        putLong("id", pid)
        putParcelable(
          "destination",
          NullableInt(R.id.statistics)
        )
        putBoolean("isFromPush", true)
        this
      },
      "subscription",
      title,
      body,
      defaultSoundUri,
    )
    // If it's Android Oreo and up, we need to add a notification channel
    if (deviceInfo.sdkInt >= Build.VERSION_CODES.O) {
      channelManager.createNotificationChannel(
        "subscription",
        getString(R.string.app_name),
      )
    }

    val notification = notificationBuilder.build()

    notify(pid, notification,)
  }

  @SuppressLint("NewApi")
  private suspend fun buildSubscriptionNotification(title: String, body: String) {
    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    val notificationBuilder = createNotificationBuilder(
      with(Bundle()) {
        putParcelable(
          "destination",
          NullableInt(R.id.subscription)
        )
        putBoolean("isFromPush", true)
        this
      },
      "subscription",
      title,
      body,
      defaultSoundUri,
    )
    if (deviceInfo.sdkInt >= Build.VERSION_CODES.O) {
      channelManager.createNotificationChannel(
        "subscription",
        getString(R.string.app_name),
      )
    }

    // The fixed id 101 means each new subscription notification replaces the previous one, and no
    // pid is recorded for it.
    notificationManager.notify(
      101,
      notificationBuilder.build(),
    )
  }

  /**
   * The tap intent targets the auth destination with extras as arguments; vibration is 0 ms delay
   * then 250 ms on, off, on, and lights blink 1000 ms on and 1000 ms off.
   */
  private fun createNotificationBuilder(
    extras: Bundle,
    channelId: String,
    title: String,
    body: String?,
    sound: Uri,
  ) = NavDeepLinkBuilder(this)
    .setGraph(R.navigation.main)
    .setDestination(R.id.auth)
    .setArguments(extras)
    .createPendingIntent()
    .let { resultPendingIntent ->
      NotificationCompat.Builder(this, channelId)
        .setSmallIcon(R.drawable.push_notification)
        .setContentTitle(title)
        .setContentText(body)
        .setSound(sound)
        .setAutoCancel(true)
        .setDefaults(Notification.DEFAULT_LIGHTS)
        .setVibrate(longArrayOf(0, 250, 250, 250))
        .setLights(ContextCompat.getColor(this, R.color.daisyBush), 1000, 1000)
        .setContentIntent(resultPendingIntent)
    }

  private suspend fun notify(pid: Long, notification: Notification) {
    // Uptime milliseconds are truncated to Int, so two notifications posted in the same
    // millisecond share an id and the later replaces the earlier.
    val notificationId = SystemClock.uptimeMillis().toInt()
    // The pid is recorded under the new id before the notification is posted.
    channelManager.savePidForNotificationId(notificationId, pid)
    notificationManager.notify(
      notificationId,
      notification,
    )
  }
}
