/*
 * Reads build and device facts from Build.VERSION and the given Context on each access. Some
 * values are offered under several names.
 */
package live.cupcake.android.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build

/**
 * Build and device facts: the SDK level, whether this is a debug build, the version name and the
 * application id.
 */
class BuildInfo(private val context: Context) {
    val sdkInt: Int get() = Build.VERSION.SDK_INT
    val sdkVersion: Int get() = sdkInt
    /**
     * True when the application's flags mark it as debuggable.
     */
    val isDebug: Boolean get() = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    val appPackageName: String get() = context.packageName

    /** The first safe version code of the app's other packages: this build's own. */
    @Suppress("DEPRECATION")
    val vulnerableVersionCode: Int get() = context.packageManager.getPackageInfo(appPackageName, 0).versionCode

    fun apiLevel(): Int = sdkInt

    fun appId(): String = appPackageName

    /**
     * The package name, then "@", then the installed version name. A missing version name leaves
     * the part after "@" empty.
     */
    fun release(): String =
        "$appPackageName@" + context.packageManager.getPackageInfo(appPackageName, 0).versionName.orEmpty()
}
