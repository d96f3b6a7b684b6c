package live.cupcake.android.netwa.core.user.gateway.entity

import androidx.annotation.Keep

/**
 * The stored form of the user, as JSON.
 */
@Keep
data class UserEntity(val identifierForVendor: String, val checksum: String)
