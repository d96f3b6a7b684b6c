/*
 * Sealed, so a `when` over an action covers exactly Dismiss, OpenUrl and NavigateTo. Each one
 * overrides text, and all are Serializable so they can travel inside AlertConfig.
 */
package live.cupcake.android.netwa.core.exception.domain.model

import java.io.Serializable

/**
 * What a button of the exception alert does; text is its label.
 */
sealed class ExceptionAction(open val text: String) : Serializable

data class Dismiss(override val text: String) : ExceptionAction(text)

data class OpenUrl(override val text: String, val url: String) : ExceptionAction(text)

/** Navigates to the destination with this id. */
data class NavigateTo(override val text: String, val id: Int) : ExceptionAction(text)
