package live.cupcake.android.netwa.trackingProfiles.interactor.contract

import kotlinx.coroutines.flow.Flow
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesToDelete
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

/**
 * What the tracked-profiles screen asks for: the profiles and their changes, the device clean-up,
 * and whether each onboarding prompt is still due (a due prompt is reported once).
 */
interface HowToStartPromptStore {
    fun observeTrackingProfiles(): Flow<List<TrackingProfile>>

    suspend fun getRingtones(): List<Ringtone>

    suspend fun updateSelectedRingtone(profile: TrackingProfile, ringtone: Ringtone)

    suspend fun reorderProfiles(profiles: List<TrackingProfile>)

    suspend fun shouldShowHowToStartPrompt(): Boolean

    suspend fun deleteProfile(profile: TrackingProfile)

    suspend fun getPackagesToDelete(): PackagesToDelete

    suspend fun setPushEnabled(profile: TrackingProfile, needPush: Boolean)

    suspend fun getShouldShowProfileWasAddedPrompts(): Boolean

    suspend fun shouldShowWaitPrompt(): Boolean

    suspend fun shouldShowDisablePushPrompt(): Boolean

    suspend fun updateTrackingProfiles()

    suspend fun shouldShowRemoveProfilePrompt(): Boolean
}
