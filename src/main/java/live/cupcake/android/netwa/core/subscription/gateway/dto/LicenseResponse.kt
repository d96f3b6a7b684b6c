/*
 * Holds optional expiry and profile-count values from the gateway's license data.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep

@Keep
data class LicenseResponse(
    val expires: Long?,
    val profiles: Int?
)
