/*
 * Nullable fields read from a server reply by name. @Keep preserves those names, and any missing
 * key stays null.
 */
package live.cupcake.android.netwa.core.subscription.gateway.dto

import androidx.annotation.Keep

@Keep
data class WarningBeforePurchaseResponse(
    val header: String?,
    val message: String?,
    val cancel: String?,
    val next: String?,
    val isNextRed: Boolean?,
    val isEnabled: Boolean?,
    val shouldShowOnFirstPurchase: Boolean?
)
