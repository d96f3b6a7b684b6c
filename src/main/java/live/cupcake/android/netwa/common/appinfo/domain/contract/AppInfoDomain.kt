package live.cupcake.android.netwa.common.appinfo.domain.contract

/**
 * The app's own description: its name, version and package, as About shows it.
 */
interface AppInfoDomain {
    suspend fun getAppName(): String
}
