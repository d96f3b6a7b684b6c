/*
 * Nullable helper texts; Gson maps the "msg" key to message and "freePurchaseButton" to
 * freePurchase.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HelperResponse(
    val header: String?,
    @SerializedName("msg")
    val message: String?,
    @SerializedName("freePurchaseButton")
    val freePurchase: String?,
    val buyTheSubscription: String?
)
