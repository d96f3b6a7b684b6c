/*
 * Groups the five configs a Subscription carries: purchase warning, helper, promotion, motivation
 * and motivation keyword.
 */
package live.cupcake.android.netwa.subscription.model

data class SubscriptionInformation(
    val purchaseWarningConfig: PurchaseWarningConfig,
    val helper: PurchaseHelper,
    val promotion: Promotion,
    val motivation: Motivation,
    val motivationKeyword: MotivatingKeyword
) {
    /**
     * Prints as Information(...), and each nested value adds its own toString, so helper appears
     * as Helper(...).
     */
    override fun toString(): String =
        "Information(purchaseWarningConfig=$purchaseWarningConfig, helper=$helper, promotion=$promotion, " +
            "motivation=$motivation, motivationKeyword=$motivationKeyword)"
}
