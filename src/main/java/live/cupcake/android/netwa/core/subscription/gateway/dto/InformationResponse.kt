/*
 * Groups the gateway's subscription text sections; each is nullable except motivationKeyword,
 * which the type declares non-null.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep

@Keep
data class InformationResponse(
    val warningBeforePurchase: WarningBeforePurchaseResponse?,
    val helper: HelperResponse?,
    val promotion: PromotionResponse?,
    val motivation: MotivationResponse?,
    val motivationKeyword: MotivatingKeywordResponse
)
