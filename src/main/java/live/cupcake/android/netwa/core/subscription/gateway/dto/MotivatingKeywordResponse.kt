/*
 * Nullable step texts plus positiveResponse and negativeResponse strings; Gson fills the step
 * fields from "step"-prefixed keys, e.g. "stepGp" into goToGooglePlay, while the last two use
 * their own names.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MotivatingKeywordResponse(
    @SerializedName("stepGp")
    val goToGooglePlay: String?,
    @SerializedName("stepSearch")
    val search: String?,
    @SerializedName("stepSearchIcon")
    val searchIcon: String?,
    @SerializedName("stepRunApp")
    val runApp: String?,
    @SerializedName("stepConfirm")
    val confirm: String?,
    val positiveResponse: String?,
    val negativeResponse: String?
)
