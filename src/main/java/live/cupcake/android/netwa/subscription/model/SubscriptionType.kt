/*
 * Five kinds a SubscriptionProduct can have; each gets an ordinal from 0 in declaration order.
 */
package live.cupcake.android.netwa.subscription.model

enum class SubscriptionType {
    WEB,
    EXTERNAL_APP,
    REVIEW,
    MOTIVATION,
    MOTIVATION_KEYWORD
}
