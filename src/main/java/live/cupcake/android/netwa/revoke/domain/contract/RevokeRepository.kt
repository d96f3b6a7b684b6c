package live.cupcake.android.netwa.revoke.domain.contract

/**
 * Deletes the user's data on the server (signed params) and in the local tables.
 */
interface RevokeRepository {
    suspend fun deleteAll(params: Map<String, String>)

    suspend fun clearLocalData()
}
