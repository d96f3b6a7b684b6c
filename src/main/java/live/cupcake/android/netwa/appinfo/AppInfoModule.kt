/*
 * Registers a Koin factory that builds a new AppInfoRepository, around the resolved AppInfoDomain,
 * whenever AppInfoContract is requested.
 */
package live.cupcake.android.netwa.appinfo

import live.cupcake.android.netwa.appinfo.repository.AppInfoRepository
import live.cupcake.android.netwa.appinfo.repository.contract.AppInfoContract
import org.koin.dsl.module

object AppInfoModule {
    val module = module {
        factory<AppInfoContract> { AppInfoRepository(get()) }
    }
}
