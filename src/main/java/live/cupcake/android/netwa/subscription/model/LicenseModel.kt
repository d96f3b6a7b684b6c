package live.cupcake.android.netwa.subscription.model

/**
 * The current licence of the offer: when it ends (0 when there is none) and how many profiles it
 * allows.
 */
data class LicenseModel(
    val expires: Long,
    val profiles: Int
)
