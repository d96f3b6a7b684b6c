/*
 * Supplies the app's user by loading it from UserStorage and checking its checksum through
 * SecurityDomain. When no user is stored, or the checksum fails, it builds a new user from the
 * device's ANDROID_ID, then saves and caches it.
 */
package live.cupcake.android.netwa.user

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

import live.cupcake.android.netwa.core.security.domain.contract.SecurityDomain
import live.cupcake.android.netwa.core.user.domain.contract.UserDomain
import live.cupcake.android.netwa.user.local.UserStorage
import live.cupcake.android.netwa.core.user.domain.model.User

class UserInteractorImpl(
    private val userGateway: UserStorage,
    private val context: Context,
    private val securityDomain: SecurityDomain
) : UserDomain {
    /**
     * Set only in createUser, so a user loaded from storage is read again on every call.
     */
    private var cachedUser: User? = null
    override suspend fun loadUser(): User {
        if (cachedUser != null) return cachedUser!!
        val user = userGateway.loadUser()
        if (user == null) return createUser()
        // A stored user whose checksum no longer matches is replaced by a new one
        val isChecksumValid = isChecksumValid(user)
        return if (isChecksumValid) user else createUser()
    }

    @SuppressLint("HardwareIds")
    private suspend fun createUser(): User {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // The checksum input is a one-entry map from the id to itself. isChecksumValid must
        // rebuild the same shape, or every stored user would fail the check and be replaced.
        val userForChecksum = mapOf(androidId to androidId)
        val checksum = securityDomain.computeChecksum(userForChecksum)
        val createdUser = User(androidId, checksum)
        userGateway.saveUser(createdUser)
        cachedUser = createdUser
        return createdUser
    }

    private suspend fun isChecksumValid(user: User): Boolean {
        val map = mapOf(user.identifierForVendor to user.identifierForVendor)
        return securityDomain.computeChecksum(map) == user.checksum
    }
}
