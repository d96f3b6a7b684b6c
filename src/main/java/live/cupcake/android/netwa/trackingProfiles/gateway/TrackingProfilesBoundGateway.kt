package live.cupcake.android.netwa.trackingProfiles.gateway

import android.content.Context
import android.media.RingtoneManager
import io.whats.log.R
import java.util.Calendar
import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.lastseen.impl.api.LastSeenFormatterApi
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesInfo
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.netwa.trackingProfiles.gateway.api.TrackingProfilesApi
import live.cupcake.android.netwa.trackingProfiles.interactor.contract.TrackingProfilesGateway

/**
 * The profiles on the backend and their local copy in the DataBase; the device's notification
 * sounds from RingtoneManager.
 */
class TrackingProfilesBoundGateway(
    private val api: TrackingProfilesApi,
    private val dataBase: DataBase,
    private val lastSeenFormatter: LastSeenFormatterApi,
    private val context: Context
) : TrackingProfilesGateway {

    override fun observeProfiles() = dataBase.observeProfiles()

    /** The default sound and vibration only first, then the device's notification sounds. */
    override suspend fun getRingtones(): List<Ringtone> {
        val manager = RingtoneManager(context).apply { setType(RingtoneManager.TYPE_NOTIFICATION) }
        val cursor = manager.cursor
        val device = (0 until (cursor?.count ?: 0)).map { position ->
            cursor.moveToPosition(position)
            Ringtone(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX), manager.getRingtoneUri(position).toString())
        }
        cursor?.close()
        return listOf(
            Ringtone(context.getString(R.string.tracking_profiles_default_ringtone), Ringtone.DEFAULT.uri),
            Ringtone(context.getString(R.string.tracking_profiles_vibration_only), "")
        ) + device
    }

    override suspend fun updateProfiles(vararg profiles: TrackingProfile) = dataBase.updateProfiles(profiles.toList())

    override suspend fun deleteProfile(id: Long, params: MutableMap<String, String>) {
        api.deleteProfile(params)
        dataBase.deleteProfile(id)
    }

    override suspend fun setPushEnabled(id: Long, needPush: Boolean, params: MutableMap<String, String>) {
        api.setPush(params)
        getProfileById(id)?.let { dataBase.updateProfiles(listOf(it.copy(isPushNotificationEnabled = needPush))) }
    }

    override suspend fun fetchLocalProfiles() = dataBase.getProfiles()

    override suspend fun fetchRemoteProfiles(params: MutableMap<String, String>): List<TrackingProfile> {
        val now = Calendar.getInstance()
        return api.profiles(params).profiles.orEmpty().map {
            TrackingProfile(
                id = it.id,
                name = it.name.orEmpty(),
                phone = it.phone.orEmpty(),
                lastOnlinePrettified = lastSeenFormatter.formatLastSeen(it.online == 1, it.lastOnline, now),
                isPushNotificationEnabled = it.needPush == 1,
                avatar = it.avatar.orEmpty()
            )
        }
    }

    override suspend fun saveProfiles(profiles: List<TrackingProfile>) = dataBase.replaceProfiles(profiles)

    /** The server's current packages ("relevant") are checked for vulnerable old versions. */
    override suspend fun fetchPackagesInfo(params: MutableMap<String, String>) =
        api.packagesInfo(params).let {
            PackagesInfo(it.deprecated.orEmpty(), it.relevant.orEmpty(), it.malware.orEmpty())
        }

    override suspend fun getProfileById(profileId: Long) = dataBase.getProfiles().find { it.id == profileId }
}
