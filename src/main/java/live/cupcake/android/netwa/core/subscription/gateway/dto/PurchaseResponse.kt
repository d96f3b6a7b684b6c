/*
 * Three nested shapes: the reply holds an optional licence, which holds an optional product
 * description. Every field is nullable, so a missing key yields null instead of failing the parse.
 * @Keep preserves the field names through shrinking.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

/**
 * Reply of act/restoreAndroidPayment. licenseExpires is 0 when there is nothing to restore.
 */
@Keep
data class PurchaseResponse(val license: PurchaseLicenseResponse?) : BaseResponse()

@Keep
data class PurchaseLicenseResponse(
    val licenseExpires: Long?,
    val licenseDiff: String?,
    val productDescription: ProductDescriptionResponse?
)

@Keep
data class ProductDescriptionResponse(
    val profileCount: Int?,
    val status: Int?,
    val productId: String?,
    val price: Double?,
    val duration: Long?,
    val country: Int?
)
