package live.cupcake.android.netwa.core.exception.domain.model

/**
 * A server notification: act selects the buttons (1 dismiss, 2 link, 3 both), button2 is the
 * dismiss label, button and url the link.
 */
data class NotificationError(
    val act: Int,
    val header: String,
    val msg: String,
    val button2: String,
    val button: String,
    val url: String
)
