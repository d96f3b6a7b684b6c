/*
 * userId turns the numeric id into the string that is stored and sent as a parameter.
 */
package live.cupcake.android.netwa.core.session.domain.model

/**
 * The session the backend gave at login: the user's id and the session hash.
 */
data class AuthSession(val id: Int, val uhash: String) {
    fun userId(): String = id.toString()
}
