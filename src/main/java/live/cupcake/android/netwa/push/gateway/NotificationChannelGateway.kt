package live.cupcake.android.netwa.push.gateway

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.net.Uri
import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.push.domain.gateway.PushNotificationGateway

/**
 * The profiles' notification channels over NotificationManager (called on Android O and later
 * only), and the notification-to-profile rows in the DataBase.
 */
class NotificationChannelGateway(
    private val notificationManager: NotificationManager,
    private val dataBase: DataBase
) : PushNotificationGateway {

    override suspend fun createChannel(id: String, name: String?): String? {
        notificationManager.createNotificationChannel(NotificationChannel(id, name ?: id, NotificationManager.IMPORTANCE_HIGH))
        return id
    }

    /** The new channel is named "<old id before '_'>_<time>", so each replacement id is new. */
    override suspend fun updateChannelRingtone(channelId: String?, ringtoneUri: String?): String? {
        val old = channelId?.takeIf { it.isNotEmpty() }?.let { notificationManager.getNotificationChannel(it) }
        val id = "${channelId.orEmpty().substringBefore('_')}_${System.currentTimeMillis()}"
        val channel = NotificationChannel(id, old?.name ?: id, NotificationManager.IMPORTANCE_HIGH).apply {
            if (ringtoneUri.isNullOrEmpty()) {
                setSound(null, null)
                enableVibration(true)
            } else {
                setSound(Uri.parse(ringtoneUri), AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
            }
        }
        notificationManager.createNotificationChannel(channel)
        deleteChannel(channelId)
        return id
    }

    override suspend fun deleteChannel(channelId: String?) {
        if (!channelId.isNullOrEmpty()) notificationManager.deleteNotificationChannel(channelId)
    }

    override suspend fun savePidForNotificationId(notificationId: Int, pid: Long) =
        dataBase.savePidForNotificationId(notificationId, pid)
}
