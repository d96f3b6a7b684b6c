/*
 * save stores a session and sessionParams reads it back as a map. The two other getters default to
 * sessionParams, so implementations need to provide only save and sessionParams.
 */
package live.cupcake.android.netwa.core.session.domain.gateway

import live.cupcake.android.netwa.core.session.domain.model.AuthSession

/**
 * Keeps the login session and gives the parameters that identify it in every request (a new map
 * on each call, which the caller may add to). The callers name them sessionParams,
 * getSessionParams and getRequestParams.
 */
interface SessionGateway {
    fun save(session: AuthSession)

    fun sessionParams(): MutableMap<String, String>

    fun getSessionParams(): MutableMap<String, String> = sessionParams()

    fun getRequestParams(): MutableMap<String, String> = sessionParams()
}
