/*
 * Immutable dialog settings: title, message and button texts, plus flags for enabled, showing on
 * first purchase and a red next button.
 */
package live.cupcake.android.netwa.subscription.model

data class PurchaseWarningConfig(
    val title: String,
    val message: String,
    val isEnabled: Boolean,
    val shouldShowOnFirstPurchase: Boolean,
    val nextButton: String,
    val cancelButton: String,
    val isNextButtonRed: Boolean
)
