/*
 * Suspending contract for loading and saving one User; loading may yield null.
 */
package live.cupcake.android.netwa.user.local

import live.cupcake.android.netwa.core.user.domain.model.User

interface UserStorage {
    suspend fun loadUser(): User?
    suspend fun saveUser(user: User)
}
