package live.cupcake.android.netwa.trackingProfiles.domain.model

/**
 * The installed packages to offer for uninstall, and the message that explains why (null when
 * there are none).
 */
data class PackagesToDelete(val packagesMessage: String?, val packagesList: ArrayList<String>)
