/*
 * Immutable holder of six strings with generated equality, copy and toString.
 */
package live.cupcake.android.netwa.subscription.model

data class Motivation(
    val header: String,
    val message: String,
    val next: String,
    val cancel: String,
    val positiveResponse: String,
    val negativeResponse: String
)
