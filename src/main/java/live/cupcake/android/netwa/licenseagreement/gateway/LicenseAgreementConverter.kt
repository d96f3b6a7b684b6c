/*
 * Maps server responses to stored entities and stored entities to the domain model.
 */
package live.cupcake.android.netwa.licenseAgreement.gateway

import live.cupcake.android.netwa.licenseAgreement.model.LicenseAgreement
import live.cupcake.android.netwa.licenseAgreement.gateway.dto.LicenseAgreementResponse
import live.cupcake.android.netwa.licenseAgreement.local.LicenseAgreementEntity

internal class LicenseAgreementConverter {
    fun toModel(entity: LicenseAgreementEntity): LicenseAgreement = LicenseAgreement(
        agreement = entity.agreement,
        version = entity.version,
        acceptedVersion = entity.acceptedVersion,
    )

    /**
     * A missing agreement or version becomes an empty string. acceptedVersion comes from the
     * caller, never from the response, and it stays nullable.
     */
    fun toEntity(response: LicenseAgreementResponse, acceptedVersion: String?) =
        LicenseAgreementEntity(
            agreement = response.agreement ?: "",
            version = response.agreementVersion ?: "",
            acceptedVersion = acceptedVersion,
        )
}
