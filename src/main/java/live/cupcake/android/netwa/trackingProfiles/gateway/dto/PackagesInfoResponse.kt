/*
 * Models a server reply that sorts package names into three lists: relevant, deprecated and
 * malware.
 */
package live.cupcake.android.netwa.trackingProfiles.gateway.dto

import androidx.annotation.Keep
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

/**
 * With no SerializedName, each property name must match its JSON key; a missing list comes back
 * null rather than empty.
 */
@Keep
data class PackagesInfoResponse(val relevant: List<String>?, val deprecated: List<String>?, val malware: List<String>?) :
    BaseResponse()
