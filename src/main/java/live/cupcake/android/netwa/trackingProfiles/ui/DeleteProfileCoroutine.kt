package live.cupcake.android.netwa.trackingProfiles.ui

import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

/**
 * Deletion runs only if and when withLoading invokes this block.
 */
internal suspend fun TrackingProfilesViewModel.deleteProfileCoroutine(profile: TrackingProfile) {
    withLoading {
        profileInteractor.deleteProfile(profile)
    }
}
