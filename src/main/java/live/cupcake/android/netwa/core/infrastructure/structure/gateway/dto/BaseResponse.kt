/*
 * Common envelope fields for gateway replies, which subclasses inherit.
 */
package live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto

import androidx.annotation.Keep

@Keep
open class BaseResponse {
    var status: String? = null
    var errorMsg: String? = null
    var debugMessage: String? = null
    var errorCode: Int? = null
    var errorHeader: String? = null
    var notification: NotificationResponse? = null
    /**
     * Exact, case-sensitive match: null, "OK" or any other status is unsuccessful.
     */
    val isSuccessful get() = status == "ok"
}
