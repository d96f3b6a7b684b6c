/*
 * Authenticates the device user with the backend and sends signed, session-bound requests. auth
 * loads the user and tags the error reporter with its vendor identifier. It then exchanges signed
 * auth params for a session, saves that session, and finally reports the package name. Every
 * request follows the same pattern: take a mutable param map from a gateway, add its own fields,
 * then store a signature over the map under "hash".
 */
package live.cupcake.android.netwa.auth.domain

import live.cupcake.android.netwa.core.auth.domain.contract.AuthGateway
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.core.security.domain.contract.SecurityDomain
import live.cupcake.android.netwa.core.session.domain.gateway.SessionGateway
import live.cupcake.android.netwa.core.session.domain.model.AuthSession
import live.cupcake.android.netwa.core.user.domain.contract.UserDomain
import live.cupcake.android.netwa.core.user.domain.model.User
import live.cupcake.android.utils.ErrorReporter

class AuthInteractor(
    private val authGateway: AuthGateway,
    private val securityDomain: SecurityDomain,
    private val userDomain: UserDomain,
    private val sessionGateway: SessionGateway,
    private val sentry: ErrorReporter
): AuthUseCase {

    /**
     * The save must come before updatePackageName, because that call builds its params from
     * sessionGateway.
     */
    override suspend fun auth() {
        val user = userDomain.loadUser()

        sentry.setIdentifierForVendor(user.identifierForVendor)

        val session = authenticateUser(user)

        sentry.setUserId(session.userId())

        sessionGateway.save(session)

        updatePackageName()
    }

    private suspend fun authenticateUser(user: User): AuthSession {
        val params = authGateway.authParams()
        params["identifierForVendor"] = user.identifierForVendor
        // sign runs after every other field is set, so the hash covers them; anything added later
        // would go unsigned.
        params["hash"] = securityDomain.sign(params)

        return authGateway.authenticate(params, user.identifierForVendor)
    }

    private suspend fun updatePackageName() {
        val params = sessionGateway.sessionParams()
        params["packageName"] = authGateway.packageName
        params["hash"] = securityDomain.sign(params)

        authGateway.updatePackageName(params)
    }

    /**
     * Its base params come from sessionGateway, the same store that auth saves the session into.
     */
    override suspend fun registerPushToken(pushToken: String) {
        val params = sessionGateway.sessionParams()

        params["pushToken"] = pushToken

        params["hash"] = securityDomain.sign(params)

        authGateway.registerPushToken(params)
    }
}
