package live.cupcake.android.netwa.trackingProfiles.interactor.contract

import kotlinx.coroutines.flow.Flow
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesInfo
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

/**
 * The tracked profiles: the local copy (observed, read, written) and the server's calls, which
 * take the signed request params.
 */
interface TrackingProfilesGateway {
    fun observeProfiles(): Flow<List<TrackingProfile>>

    suspend fun getRingtones(): List<Ringtone>

    suspend fun updateProfiles(vararg profiles: TrackingProfile)

    suspend fun deleteProfile(id: Long, params: MutableMap<String, String>)

    suspend fun setPushEnabled(id: Long, needPush: Boolean, params: MutableMap<String, String>)

    suspend fun fetchLocalProfiles(): List<TrackingProfile>

    suspend fun fetchRemoteProfiles(params: MutableMap<String, String>): List<TrackingProfile>

    /** Replaces the local copy with these profiles. */
    suspend fun saveProfiles(profiles: List<TrackingProfile>)

    suspend fun fetchPackagesInfo(params: MutableMap<String, String>): PackagesInfo

    suspend fun getProfileById(profileId: Long): TrackingProfile?
}
