package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

/**
 * Reply of act/getAndroidProducts: the offer's texts, the current licence and the products.
 */
@Keep
data class SubscriptionResponse(
    val information: InformationResponse?,
    val license: LicenseResponse?,
    val items: List<ProductResponse>?,
    val shouldShowRestore: Boolean?,
    val existPromotionProducts: Boolean?
) : BaseResponse()
