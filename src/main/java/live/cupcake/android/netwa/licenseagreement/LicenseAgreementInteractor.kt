/*
 * Returns the license agreement the gateway already holds, or else fetches a new one by adding a
 * hash of the session parameters to them and sending them to the gateway.
 */
package live.cupcake.android.netwa.licenseagreement

import live.cupcake.android.netwa.core.security.domain.contract.SecurityDomain
import live.cupcake.android.netwa.core.session.domain.gateway.SessionGateway
import live.cupcake.android.netwa.licenseAgreement.model.LicenseAgreement
import live.cupcake.android.netwa.licenseAgreement.port.LicenseAgreementGateway
import live.cupcake.android.netwa.licenseAgreement.port.LicenseAgreementReader

class LicenseAgreementInteractor(
    private val securityDomain: SecurityDomain,
    private val sessionGateway: SessionGateway,
    private val licenseAgreementGateway: LicenseAgreementGateway
) : LicenseAgreementReader {

    override suspend fun getLicenseAgreement(): LicenseAgreement {
        // A null from the gateway means no agreement is held, so the call falls through to
        // refreshLicenseAgreement.
        return licenseAgreementGateway.getLicenseAgreement() ?: refreshLicenseAgreement()
    }

    suspend fun refreshLicenseAgreement(): LicenseAgreement {
        val params = sessionGateway.getSessionParams()
        // The hash is computed before the hash entry is added, so it covers only the session
        // parameters.
        val hash = securityDomain.calculateHash(params)
        params["hash"] = hash
        return licenseAgreementGateway.refreshLicenseAgreement(params)
    }
}
