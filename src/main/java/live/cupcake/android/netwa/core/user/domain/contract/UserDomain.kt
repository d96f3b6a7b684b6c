/*
 * A single suspending call, so it must run inside a coroutine; it always returns a User.
 */
package live.cupcake.android.netwa.core.user.domain.contract

import live.cupcake.android.netwa.core.user.domain.model.User

/**
 * The current user: the stored one, or a new one when none is stored or it no longer matches
 * its checksum.
 */
interface UserDomain {
    suspend fun loadUser(): User
}
