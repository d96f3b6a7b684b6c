/*
 * Backs revoke with two separate steps: a remote delete-all request sent with caller-supplied form
 * fields, and clearing of all local database tables.
 */
package live.cupcake.android.netwa.revoke.data

import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.revoke.data.api.RevokeApi
import live.cupcake.android.netwa.revoke.domain.contract.RevokeRepository

class RevokeRepositoryImpl(
    private val api: RevokeApi,
    private val dataBase: DataBase,
) : RevokeRepository{

    override suspend fun deleteAll(params: Map<String, String>) {
        api.deleteAll(params)
    }

    override suspend fun clearLocalData() {
        dataBase.clearAllTables()
    }

}
