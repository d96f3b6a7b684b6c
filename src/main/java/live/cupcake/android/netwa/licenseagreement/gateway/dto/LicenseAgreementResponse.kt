/*
 * Holds a response's agreement text and agreement version, both nullable; @Keep stops code
 * shrinking from removing or renaming the class.
 */
package live.cupcake.android.netwa.licenseAgreement.gateway.dto

import androidx.annotation.Keep
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

@Keep
data class LicenseAgreementResponse(
        val agreement: String?,
        val agreementVersion: String?
) : BaseResponse()
