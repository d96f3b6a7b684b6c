/*
 * License details in a reply; expiry and profile count may be null.
 */
package live.cupcake.android.netwa.core.auth.gateway.dto

import androidx.annotation.Keep

@Keep
data class LicenseResponse(
        val licenseExpires: Long?,
        val profiles: Int?
)
