/*
 * Converts any throwable into an AlertConfig for the UI. getAlertConfig logs the error, then picks
 * a builder by type. For an HttpException, its message() is parsed as an ErrorEnvelope. I/O
 * failures become network alerts. Anything else becomes an unknown-error alert. The network and
 * unknown builders report the exception to ErrorReporter and show the returned event id to the
 * user.
 */
package live.cupcake.android.netwa.exception.interactor

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.sentry.SentryLevel
import java.io.IOException
import io.whats.log.R.string as Strings
import live.cupcake.android.netwa.exception.interactor.port.ExceptionInteractor
import live.cupcake.android.netwa.core.exception.domain.model.AlertConfig
import live.cupcake.android.netwa.core.exception.domain.model.AlertType
import live.cupcake.android.netwa.core.exception.domain.model.ClipBoardContent
import live.cupcake.android.netwa.core.exception.domain.model.Dismiss
import live.cupcake.android.netwa.core.exception.domain.model.ErrorDetails
import live.cupcake.android.netwa.core.exception.domain.model.ErrorEnvelope
import live.cupcake.android.netwa.core.exception.domain.model.ExceptionAction
import live.cupcake.android.netwa.core.exception.domain.model.NavigateTo
import live.cupcake.android.netwa.core.exception.domain.model.NotificationError
import live.cupcake.android.netwa.core.exception.domain.model.OpenUrl
import live.cupcake.android.utils.ErrorReporter
import retrofit2.HttpException

/**
 * subscriptionId decides whether subscription-related errors get a purchase button. A null value
 * means none is offered.
 */
internal class ExceptionInteractorImpl(
    private val gson: Gson,
    private val context: Context,
    private val sentry: ErrorReporter,
    private val subscriptionId: Int?,
    private val supportLink: String,
    private val onNetwaSubscriptionException: suspend () -> Unit
) : ExceptionInteractor {

    /**
     * Every throwable is logged here, before any builder runs, including those that also report to
     * ErrorReporter.
     */
    override suspend fun getAlertConfig(e: Throwable): AlertConfig {
        timber.log.Timber.e(e)
        return when (e) {
            is HttpException -> generateNetwaConfig(e)
            is IOException -> buildNetworkErrorAlert(e)
            else -> buildUnknownErrorAlert(e)
        }
    }

    // A body that is not valid JSON, or empty, is reported as a network error for the original
    // exception
    private suspend fun generateNetwaConfig(e: HttpException): AlertConfig =
        try {
            val envelope = gson.fromJson(e.message(), ErrorEnvelope::class.java)
                ?: return buildNetworkErrorAlert(e)
            // The envelope's error takes precedence over its notification. If both are absent, the
            // unknown-error builder reports the HttpException.
            envelope.error?.let {
                // Codes 1000 and 1001 run the subscription callback before the alert is built
                if (it.code == 1000 || it.code == 1001) {
                    // Only JsonSyntaxException is caught around this block, so an exception thrown
                    // by this callback propagates out of getAlertConfig.
                    onNetwaSubscriptionException()
                }
                buildNetwaErrorAlert(it)
            } ?: envelope.notification?.let {
                buildNotificationAlert(it)
            } ?: buildUnknownErrorAlert(e)
        } catch (jsonError: JsonSyntaxException) {
            buildNetworkErrorAlert(e)
        }

    private fun buildUnknownErrorAlert(e: Throwable): AlertConfig {
        // The event id returned by the reporter is used twice: it is formatted into the
        // description and put into the clipboard content so the user can copy it for support.
        val eventId = sentry.captureException(e)
        return AlertConfig(
            type = AlertType.UNKNOWN,
            headerText = string(Strings.exception_alert_unknown_error_title),
            descriptionText = context.getString(
                Strings.exception_alert_text,
                string(Strings.exception_alert_unknown_error_message),
                eventId
            ),
            button1 = OpenUrl(
                text = context.getString(Strings.exception_alert_write_to_support),
                url = supportLink
            ),
            button2 = Dismiss(text = context.getString(Strings.ok)),
            clipBoardContent = ClipBoardContent(
                content = eventId,
                description = string(Strings.exception_alert_clipboard_message)
            )
        )
    }

    private fun buildNetworkErrorAlert(e: Throwable): AlertConfig {
        // This is reported at WARNING level and has no first button, so Dismiss is the only
        // action.
        val eventId = sentry.captureException(e, SentryLevel.WARNING)
        return AlertConfig(
            type = AlertType.UNKNOWN,
            headerText = string(Strings.exception_alert_network_error_title),
            descriptionText = context.getString(
                Strings.exception_alert_text,
                string(Strings.exception_alert_network_error_message),
                eventId
            ),
            button2 = Dismiss(text = context.getString(Strings.ok)),
            clipBoardContent = ClipBoardContent(
                content = eventId,
                description = string(Strings.exception_alert_clipboard_message)
            )
        )
    }

    // act selects the buttons: 1 dismiss only, 2 link only, 3 both
    private fun buildNotificationAlert(notification: NotificationError): AlertConfig {
        // For example, act 2 yields only an OpenUrl built from button and url. Any unlisted value,
        // such as the mapper's default 0, yields no buttons.
        val (button1, button2) = when (notification.act) {
            1 -> null to Dismiss(text = notification.button2)
            2 -> OpenUrl(text = notification.button, url = notification.url) to null
            3 -> OpenUrl(text = notification.button, url = notification.url) to Dismiss(text = notification.button2)
            else -> null to null
        }
        return AlertConfig(
            type = AlertType.NOTIFICATION,
            headerText = notification.header,
            descriptionText = notification.msg,
            button1 = button1,
            button2 = button2
        )
    }

    private fun buildNetwaErrorAlert(error: ErrorDetails): AlertConfig {
        // Codes 1000..1008 give a NavigateTo purchase button, but only when subscriptionId is set.
        // For example, code 1005 with subscriptionId 7 navigates to id 7, while the same code with
        // a null id gets no first button. Code 1240 lies outside that range and gets a support
        // link.
        val button1: ExceptionAction? = if (error.code !in 1000..1008 || subscriptionId == null) {
            if (error.code == 1240) {
                OpenUrl(
                    text = string(Strings.exception_alert_write_to_support),
                    url = supportLink
                )
            } else null
        } else {
            NavigateTo(
                text = string(Strings.exception_alert_buy_subscription),
                id = subscriptionId
            )
        }
        return AlertConfig(
            type = AlertType.NETWA,
            headerText = error.header,
            descriptionText = error.msg,
            button1 = button1,
            button2 = Dismiss(text = context.getString(Strings.ok))
        )
    }

    private fun string(id: Int): String = context.getString(id)
}
