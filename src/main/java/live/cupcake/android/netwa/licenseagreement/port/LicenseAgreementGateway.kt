/*
 * Reads the stored agreement, which may be absent, and refreshes it using the given request
 * fields.
 */
package live.cupcake.android.netwa.licenseAgreement.port

import live.cupcake.android.netwa.licenseAgreement.model.LicenseAgreement

interface LicenseAgreementGateway {
    suspend fun getLicenseAgreement(): LicenseAgreement?
    suspend fun refreshLicenseAgreement(body: Map<String, String>): LicenseAgreement
}
