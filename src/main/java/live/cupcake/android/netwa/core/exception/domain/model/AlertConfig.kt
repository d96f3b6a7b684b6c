/*
 * A Serializable value describing one exception alert. Every property type is Serializable as
 * well, which any new property must keep for the object to serialize. The buttons and the
 * clipboard text default to null, and the five getters only forward to the constructor properties.
 */
package live.cupcake.android.netwa.core.exception.domain.model

import java.io.Serializable

/**
 * What the exception alert shows: button1 is the main action, button2 the dismiss action. The
 * dialog reads the same values as title, message, mainAction, dismissAction and clipboardContent.
 */
data class AlertConfig(
    val type: AlertType,
    val headerText: String,
    val descriptionText: String,
    val button1: ExceptionAction? = null,
    val button2: Dismiss? = null,
    val clipBoardContent: ClipBoardContent? = null
) : Serializable {
    val title: String get() = headerText
    val message: String get() = descriptionText
    val mainAction: ExceptionAction? get() = button1
    val dismissAction: Dismiss? get() = button2
    val clipboardContent: ClipBoardContent? get() = clipBoardContent
}
