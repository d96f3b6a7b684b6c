/*
 * The alert kinds that AlertConfig carries as its type.
 */
package live.cupcake.android.netwa.core.exception.domain.model

enum class AlertType {
    UNKNOWN,
    NOTIFICATION,
    NETWA
}
