/*
 * Serializable so it can travel inside AlertConfig; message only forwards to description.
 */
package live.cupcake.android.netwa.core.exception.domain.model

import java.io.Serializable

/**
 * Text the alert's main button copies, and the toast shown then.
 */
data class ClipBoardContent(val content: String, val description: String) : Serializable {
    val message: String get() = description
}
