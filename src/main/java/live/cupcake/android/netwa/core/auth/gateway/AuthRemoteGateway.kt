package live.cupcake.android.netwa.core.auth.gateway

import live.cupcake.android.netwa.core.auth.domain.contract.AuthGateway
import live.cupcake.android.netwa.core.auth.gateway.api.AuthApi
import live.cupcake.android.netwa.core.session.domain.model.AuthSession
import live.cupcake.android.utils.BuildInfo

/**
 * The login calls over HTTP. An error answer never gets here: the interceptor turns it into an
 * HttpException.
 */
class AuthRemoteGateway(private val api: AuthApi, private val buildInfo: BuildInfo) : AuthGateway {
    override val packageName: String get() = buildInfo.appPackageName

    override fun authParams(): MutableMap<String, String> = mutableMapOf(
        "platform" to "android",
        "appVersion" to buildInfo.release().substringAfter('@'),
        "osVersion" to buildInfo.sdkInt.toString()
    )

    override suspend fun authenticate(params: MutableMap<String, String>, identifierForVendor: String): AuthSession {
        val response = api.auth(params)
        return AuthSession(
            checkNotNull(response.userId) { "No userId for $identifierForVendor" },
            checkNotNull(response.uhash) { "No uhash for $identifierForVendor" }
        )
    }

    override suspend fun updatePackageName(params: MutableMap<String, String>) {
        api.updatePackageName(params)
    }

    override suspend fun registerPushToken(params: MutableMap<String, String>) {
        api.registerPushToken(params)
    }
}
