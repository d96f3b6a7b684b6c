package live.cupcake.android.netwa.user.local

import live.cupcake.android.netwa.core.user.domain.model.User

/**
 * Read-only source of the current user; a null result means no user is available, and callers must
 * handle it.
 */
interface UserLoader {
    suspend fun loadUser(): User?
}
