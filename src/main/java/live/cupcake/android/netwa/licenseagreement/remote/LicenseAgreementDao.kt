/*
 * Local store. The gateway treats the last listed entity as current and saves every refreshed one.
 */
package live.cupcake.android.netwa.licenseAgreement.remote

import live.cupcake.android.netwa.licenseAgreement.local.LicenseAgreementEntity

interface LicenseAgreementDao {
    suspend fun getAllLicenseAgreements(): List<LicenseAgreementEntity>

    suspend fun saveLicenseAgreement(entity: LicenseAgreementEntity)
}
