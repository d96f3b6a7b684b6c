package live.cupcake.android.netwa.core.exception.domain.model

/**
 * The error carried from the HTTP layer to the screens, as JSON: one of the two is set.
 */
data class ErrorEnvelope(val notification: NotificationError?, val error: ErrorDetails?)
