/*
 * Models a server reply that adds one JSON field, pid, on top of the shared BaseResponse.
 */
package live.cupcake.android.netwa.trackingProfiles.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

/**
 * The id stays null when the reply has no pid, so callers must check it.
 */
@Keep
data class AddProfileResponse(@SerializedName("pid") val id: Long?) : BaseResponse()
