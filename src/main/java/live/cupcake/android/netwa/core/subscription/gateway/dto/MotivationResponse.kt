/*
 * Nullable motivation texts; Gson fills message from the "msg" key and, by default, every other
 * field from its own property name.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MotivationResponse(
    val header: String?,
    @SerializedName("msg")
    val message: String?,
    val next: String?,
    val cancel: String?,
    val positiveResponse: String?,
    val negativeResponse: String?
)
