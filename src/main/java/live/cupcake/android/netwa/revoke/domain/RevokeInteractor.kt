package live.cupcake.android.netwa.revoke.domain

import live.cupcake.android.netwa.core.security.domain.contract.SecurityDomain
import live.cupcake.android.netwa.core.session.domain.gateway.SessionGateway
import live.cupcake.android.netwa.licenseAgreement.port.LicenseAgreementReader
import live.cupcake.android.netwa.revoke.domain.contract.RevokeRepository
import live.cupcake.android.netwa.revoke.domain.contract.RevokeUseCase

class RevokeInteractor(
    private val licenseAgreementReader: LicenseAgreementReader,
    private val repository: RevokeRepository,
    private val sessionGateway: SessionGateway,
    private val securityDomain: SecurityDomain
) : RevokeUseCase {

    override suspend fun getAgreement() = licenseAgreementReader.getLicenseAgreement()

    /** The local data is cleared only after the server has deleted its copy. */
    override suspend fun revoke() {
        val params = sessionGateway.sessionParams()
        params["hash"] = securityDomain.sign(params)
        repository.deleteAll(params)
        repository.clearLocalData()
    }
}
