package live.cupcake.android.netwa.core.auth.domain.contract

import live.cupcake.android.netwa.core.session.domain.model.AuthSession

/**
 * The backend's login calls. Each takes the signed parameters as they are sent.
 */
interface AuthGateway {
    /** The device's parameters for a login (a new map on each call, which the caller may add to). */
    fun authParams(): MutableMap<String, String>

    /** The app's package name, which updatePackageName reports. */
    val packageName: String

    suspend fun authenticate(params: MutableMap<String, String>, identifierForVendor: String): AuthSession

    suspend fun updatePackageName(params: MutableMap<String, String>)

    suspend fun registerPushToken(params: MutableMap<String, String>)
}
