package live.cupcake.android.netwa.core.user.domain.model

/**
 * The device's user: its identifier for the backend and the checksum that vouches for it.
 */
data class User(val identifierForVendor: String, val checksum: String)
