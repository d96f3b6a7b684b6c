package live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto

import androidx.annotation.Keep

/**
 * A notification in a server reply; every field may be missing.
 */
@Keep
data class NotificationResponse(
    val act: Int?,
    val header: String?,
    val msg: String?,
    val button2: String?,
    val button: String?,
    val url: String?
)
