package live.cupcake.android.netwa.trackingProfiles.domain.model

/**
 * The server's package lists: deprecated ones are removed whatever their version, vulnerable ones
 * below a version, malware always.
 */
data class PackagesInfo(
    val deprecatedPackages: List<String>,
    val vulnerablePackages: List<String>,
    val malwarePackages: List<String>
)
