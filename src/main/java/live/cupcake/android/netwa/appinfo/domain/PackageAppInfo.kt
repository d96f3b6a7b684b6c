package live.cupcake.android.netwa.appinfo.domain

import android.content.Context
import live.cupcake.android.netwa.common.appinfo.domain.contract.AppInfoDomain

/**
 * Reads the app's name, version and package from its own package info.
 */
class PackageAppInfo(private val context: Context) : AppInfoDomain {
    override suspend fun getAppName(): String {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val label = context.applicationInfo.loadLabel(context.packageManager)
        return "$label ${info.versionName.orEmpty()}\n${context.packageName}".trim()
    }
}
