/*
 * Sends exceptions to Sentry with build, user and device tags, and returns a short random code.
 * The same code is stored as a tag on the event, so a code shown to the user can be matched to the
 * report. The user and vendor ids stay "unset" until their setters are called, and events sent
 * before that carry "unset".
 */
package live.cupcake.android.utils

import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.protocol.Message
import io.sentry.protocol.SentryId
import java.util.UUID

class ErrorReporter(private val buildInfo: BuildInfo) {
    private var userId = "unset"
    private var identifierForVendor = "unset"

    fun captureException(throwable: Throwable, level: SentryLevel = SentryLevel.ERROR): String {
        // The event id is a fresh random UUID, separate from the short code.
        val eventId = UUID.randomUUID()
        val message = Message().apply {
            setMessage(throwable.message)
        }

        // Eight characters from a 62-symbol alphabet give 62^8, about 2.2e14, possible codes,
        // which are not checked for uniqueness.
        val shortId = randomString(8)

        SentryEvent().apply {
            setEventId(SentryId(eventId))
            setLevel(level)
            setMessage(message)
            setRelease(buildInfo.release())

            // Every event carries these five tags, and shortId is the one that links a report to
            // the code the user saw.
            tags = mapOf(
                    "appId" to buildInfo.appId(),
                    "userId" to userId,
                    "identifierForVendor" to identifierForVendor,
                    "androidApiLevel" to buildInfo.apiLevel().toString(),
                    "shortId" to shortId
            )

            setThrowable(throwable)

            Sentry.captureEvent(this)
        }

        return shortId
    }

    /**
     * Reports the throwable and returns the text shown to the user: its short code and the error.
     */
    fun format(throwable: Throwable): String = "${captureException(throwable)}: $throwable"

    private fun randomString(targetStringLength: Int = 8): String {
        // Digits, lowercase and uppercase letters: 10 + 26 + 26 = 62 symbols.
        val allowedChars = (('0'..'9') + ('a'..'z') + ('A'..'Z')).toList()

        return (1..targetStringLength)
                .map { allowedChars.random() }
                .joinToString(separator = "", transform = { it.toString() })
    }

    fun setIdentifierForVendor(identifierForVendor: String) {
        this.identifierForVendor = identifierForVendor
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }
}
