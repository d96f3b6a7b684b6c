package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep

/**
 * For an "external" product, productId is the app's package name and url its page in a browser.
 */
@Keep
data class ProductResponse(
    val productId: String?,
    val type: String?,
    val position: Int?,
    val name: String?,
    val url: String?,
    val keyword: String?,
    val icon: String?,
    val messageHeader: String?,
    val messageBody: String?
)
