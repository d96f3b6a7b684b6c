/*
 * Stores the user id and hash under two preference keys and builds a new map from them on every
 * read. Callers that add a hash to that map therefore never change what is stored.
 */
package live.cupcake.android.netwa.core.session.gateway

import android.content.SharedPreferences
import live.cupcake.android.netwa.core.session.domain.gateway.SessionGateway
import live.cupcake.android.netwa.core.session.domain.model.AuthSession

/**
 * Keeps the session in preferences, so it outlives the process. Before the first login the
 * parameters are empty.
 */
class SessionStorage(private val prefs: SharedPreferences) : SessionGateway {
    override fun save(session: AuthSession) {
        prefs.edit().putString(USER_ID, session.userId()).putString(UHASH, session.uhash).commit()
    }

    /**
     * Both keys are always present; missing values read as empty strings.
     */
    override fun sessionParams(): MutableMap<String, String> = mutableMapOf(
        USER_ID to prefs.getString(USER_ID, null).orEmpty(),
        UHASH to prefs.getString(UHASH, null).orEmpty()
    )

    private companion object {
        const val USER_ID = "userId"
        const val UHASH = "uhash"
    }
}
