/*
 * The same six strings as Motivation, plus a Long minReviewTime, all immutable values.
 */
package live.cupcake.android.netwa.subscription.model

data class Promotion(
    val header: String,
    val message: String,
    val next: String,
    val cancel: String,
    val positiveResponse: String,
    val negativeResponse: String,
    val minReviewTime: Long
)
