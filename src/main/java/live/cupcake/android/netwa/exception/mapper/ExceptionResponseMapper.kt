/*
 * Converts gateway response DTOs into the error models that ExceptionInteractorImpl turns into
 * alerts. Each null field is replaced with a localized default string, and a missing url falls
 * back to the supplied support link.
 */
package live.cupcake.android.netwa.exception.mapper

import android.content.Context
import io.whats.log.R.string as Strings
import live.cupcake.android.netwa.core.exception.domain.model.ErrorDetails
import live.cupcake.android.netwa.core.exception.domain.model.NotificationError
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.NotificationResponse

class ExceptionResponseMapper(
    private val context: Context,
    private val supportLink: String,
) {

    /**
     * A null errorCode becomes 0. Because 0 is neither in 1000..1008 nor 1240,
     * buildNetwaErrorAlert gives such errors no first button.
     */
    fun mapBaseResponse(response: BaseResponse): ErrorDetails =
        ErrorDetails(
            code = response.errorCode ?: 0,
            header = response.errorHeader
                ?: string(Strings.exception_alert_network_error_title),
            msg = response.errorMsg
                ?: string(Strings.exception_alert_network_error_message)
        )

    /**
     * A null act becomes 0. This matches no case in buildNotificationAlert, so the alert shows no
     * buttons even though default button texts are filled in.
     */
    fun mapNotificationResponse(response: NotificationResponse): NotificationError =
        NotificationError(
            act = response.act ?: 0,
            header = response.header
                ?: string(Strings.exception_alert_network_error_title),
            msg = response.msg
                ?: string(Strings.exception_alert_network_error_message),
            button2 = response.button2
                ?: string(Strings.ok),
            button = response.button
                ?: string(Strings.exception_alert_write_to_support),
            url = response.url
                ?: supportLink
        )

    private fun string(id: Int): String = context.getString(id)
}
