/*
 * Plain value for a server error; title and message forward to header and msg.
 */
package live.cupcake.android.netwa.core.exception.domain.model

/**
 * A server error: its code, header and message (also read as title and message).
 */
data class ErrorDetails(val code: Int, val header: String, val msg: String) {
    val title: String get() = header
    val message: String get() = msg
}
