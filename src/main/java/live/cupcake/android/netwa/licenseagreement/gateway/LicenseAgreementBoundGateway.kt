/*
 * Joins the remote API and the local store. Reads return only what is stored, and a refresh
 * fetches, saves and returns the new agreement.
 */
package live.cupcake.android.netwa.licenseAgreement.gateway

import live.cupcake.android.netwa.licenseAgreement.model.LicenseAgreement
import live.cupcake.android.netwa.licenseAgreement.port.LicenseAgreementGateway
import live.cupcake.android.netwa.licenseAgreement.gateway.dto.LicenseAgreementResponse
import live.cupcake.android.netwa.licenseAgreement.remote.LicenseAgreementApi
import live.cupcake.android.netwa.licenseAgreement.remote.LicenseAgreementDao

internal class LicenseAgreementBoundGateway(
    private val api: LicenseAgreementApi,
    private val converter: LicenseAgreementConverter,
    private val dao: LicenseAgreementDao,
) : LicenseAgreementGateway {
    /**
     * Returns null when nothing is stored. The current agreement is the last entity in the DAO's
     * list order.
     */
    override suspend fun getLicenseAgreement(): LicenseAgreement? {
        return dao.getAllLicenseAgreements().map { converter.toModel(it) }.lastOrNull()
    }

    override suspend fun refreshLicenseAgreement(body: Map<String, String>): LicenseAgreement {
        val response: LicenseAgreementResponse = api.fetchLicenseAgreement(body)
        // Keep the version the user already accepted across refreshes
        val acceptedVersion = dao.getAllLicenseAgreements().lastOrNull()?.acceptedVersion

        // The saved entity pairs the fresh text and version with the previously accepted version.
        val entity = converter.toEntity(response, acceptedVersion)
        dao.saveLicenseAgreement(entity)

        return converter.toModel(entity)
    }
}
