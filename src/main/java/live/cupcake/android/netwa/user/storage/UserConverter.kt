/*
 * Maps between the domain User and the storage UserEntity by copying identifierForVendor and
 * checksum; FileUserStorage calls toEntity before saving and toUser after parsing.
 */
package live.cupcake.android.netwa.user.storage

import live.cupcake.android.netwa.core.user.domain.model.User
import live.cupcake.android.netwa.core.user.gateway.entity.UserEntity

class UserConverter {
    fun toUser(entity: UserEntity): User {
        return User(identifierForVendor = entity.identifierForVendor, checksum = entity.checksum)
    }

    fun toEntity(model: User): UserEntity {
        return UserEntity(identifierForVendor = model.identifierForVendor, checksum = model.checksum)
    }
}
