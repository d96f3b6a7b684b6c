package live.cupcake.android.netwa.core.auth.domain.contract

/**
 * Logs in and registers the push token. The callers name them auth and login, and
 * registerPushToken, registerToken and updateToken.
 */
interface AuthUseCase {
    suspend fun auth()

    suspend fun registerPushToken(pushToken: String)

    suspend fun login() = auth()

    suspend fun registerToken(token: String) = registerPushToken(token)

    suspend fun updateToken(token: String) = registerPushToken(token)
}
