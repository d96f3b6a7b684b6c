package live.cupcake.android.netwa.revoke.domain.contract

import live.cupcake.android.netwa.licenseAgreement.model.LicenseAgreement

/**
 * The licence agreement the user accepted, and its revoke: all of the user's data is deleted on
 * the server and here.
 */
interface RevokeUseCase {
    suspend fun getAgreement(): LicenseAgreement

    suspend fun revoke()
}
