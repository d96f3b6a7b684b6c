package live.cupcake.android.netwa.trackingProfiles.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

/**
 * The reply of act/profiles: the user's profiles.
 */
@Keep
data class ProfilesResponse(val profiles: List<ProfileResponse>?) : BaseResponse()

/**
 * One profile; lastOnline is in seconds (0 = unknown), online and needPush are 1 or 0.
 */
@Keep
data class ProfileResponse(
    @SerializedName("pid") val id: Long,
    val name: String?,
    val phone: String?,
    val network: String?,
    val lastOnline: Long,
    val online: Int,
    val needPush: Int,
    val avatar: String?
)
