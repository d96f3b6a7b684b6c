/*
 * Read port whose result is non-null, unlike the nullable read in the gateway.
 */
package live.cupcake.android.netwa.licenseAgreement.port

import live.cupcake.android.netwa.licenseAgreement.model.LicenseAgreement

interface LicenseAgreementReader {
    suspend fun getLicenseAgreement(): LicenseAgreement
}
