/*
 * Immutable holder of seven strings, with equality, copy and toString generated by the data class.
 */
package live.cupcake.android.netwa.subscription.model

data class MotivatingKeyword(
    val goToGooglePlay: String,
    val search: String,
    val searchIcon: String,
    val runApp: String,
    val confirm: String,
    val positiveResponse: String,
    val negativeResponse: String
)
