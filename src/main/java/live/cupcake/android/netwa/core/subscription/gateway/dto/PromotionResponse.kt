/*
 * Gson fills these fields by name, except message, which reads the JSON key msg. Any key missing
 * from the reply stays null.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PromotionResponse(
    val header: String?,
    @SerializedName("msg")
    val message: String?,
    val next: String?,
    val cancel: String?,
    val positiveResponse: String?,
    val negativeResponse: String?,
    val minReviewTime: Long?
)
