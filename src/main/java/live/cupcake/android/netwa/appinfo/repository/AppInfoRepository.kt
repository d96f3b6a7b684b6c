/*
 * Supplies the app name by passing the call straight to an injected AppInfoDomain; the class is
 * typed as both AppInfoContract and AppInfoDomain.
 */
package live.cupcake.android.netwa.appinfo.repository

import live.cupcake.android.netwa.common.appinfo.domain.contract.AppInfoDomain
import live.cupcake.android.netwa.appinfo.repository.contract.AppInfoContract

class AppInfoRepository(
        private val appInfoDomain: AppInfoDomain
): AppInfoContract, AppInfoDomain {
    override suspend fun getAppName(): String {
        return appInfoDomain.getAppName()
    }
}
