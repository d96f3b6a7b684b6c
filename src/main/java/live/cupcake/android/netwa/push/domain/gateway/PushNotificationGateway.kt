package live.cupcake.android.netwa.push.domain.gateway

/**
 * The notification channels of the tracked profiles (Android O and later), and which profile a
 * posted notification belongs to. createChannel is also called createNotificationChannel.
 */
interface PushNotificationGateway {
    /** Creates a channel with the default ringtone; returns its id. */
    suspend fun createChannel(id: String, name: String?): String?

    suspend fun createNotificationChannel(id: String, name: String?): String? = createChannel(id, name)

    /** Channels can't change their sound: the channel is replaced by one with the ringtone; returns the new id. */
    suspend fun updateChannelRingtone(channelId: String?, ringtoneUri: String?): String?

    suspend fun deleteChannel(channelId: String?)

    suspend fun savePidForNotificationId(notificationId: Int, pid: Long)
}
