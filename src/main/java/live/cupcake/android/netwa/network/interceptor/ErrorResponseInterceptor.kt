package live.cupcake.android.netwa.network.interceptor

import com.google.gson.Gson
import java.io.IOException
import live.cupcake.android.netwa.exception.mapper.ExceptionResponseMapper
import live.cupcake.android.netwa.core.exception.domain.model.ErrorEnvelope
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response

/**
 * **ErrorResponseInterceptor** is an OkHttp [Interceptor] that reads every response body as a
 * [BaseResponse] and replaces the response when it carries an error.
 *
 * - If the body can't be parsed, the raw body is passed on as the message of the replacement.
 * - If [BaseResponse.notification] is present, it is mapped by the [ExceptionResponseMapper]
 *   and wrapped in an [ErrorEnvelope].
 * - If [BaseResponse.isSuccessful] is false, the [BaseResponse] is mapped by the
 *   [ExceptionResponseMapper] and wrapped in an [ErrorEnvelope].
 * - Otherwise the original response is returned untouched.
 *
 * A replacement is built by [buildErrorResponse]: status code `101`, protocol
 * [Protocol.HTTP_2] and the serialized [ErrorEnvelope] (or raw body) as its message.
 *
 * @property gson      An instance of [Gson] for parsing and serializing JSON.
 * @property converter Maps the parsed response or its notification to the error models
 *                     carried by [ErrorEnvelope].
 */
class ErrorResponseInterceptor(
    private val gson: Gson,
    private val converter: ExceptionResponseMapper
) : Interceptor {

    /**
     * Proceeds with the request, parses the body and returns either the original response
     * or a replacement built by [buildErrorResponse].
     *
     * @param chain The [Interceptor.Chain] representing the current step in the interceptor chain.
     * @return The original [Response] or a replacement carrying the error as its message.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only a copy of the body is read below, so this response's own body stays unread and can
        // still be returned unchanged at the end.
        val response = chain.proceed(request)

        // Attempt to read and parse the response body
        val responseBody = response.peekBody(Long.MAX_VALUE).string()
        // Any failure while parsing, including a body that is not JSON, produces a replacement
        // that carries the raw text.
        val parsedBaseResponse = try {
            // An empty body parses to null: it is passed on as the message too.
            gson.fromJson(responseBody, BaseResponse::class.java)!!
        } catch (e: Throwable) {
            // If parsing fails, pass the raw body on as the error message
            return buildErrorResponse(response, chain, responseBody)
        }

        // Check for a notification within the parsed response
        val notification = parsedBaseResponse.notification
        // This is checked before isSuccessful, so a notification replaces the response even when
        // isSuccessful is true.
        if (notification != null) {
            val errorNotification = converter.mapNotificationResponse(notification)
            // Exactly one side of the envelope is filled: the notification here, or the details in
            // the unsuccessful branch.
            val errorEnvelope = ErrorEnvelope(errorNotification, null)
            val errorBodyJson = gson.toJson(errorEnvelope)
            return buildErrorResponse(response, chain, errorBodyJson)
        }

        // Check if the parsed response indicates an unsuccessful state
        if (!parsedBaseResponse.isSuccessful) {
            val errorDetails = converter.mapBaseResponse(parsedBaseResponse)
            val errorEnvelope = ErrorEnvelope(null, errorDetails)
            val errorBodyJson = gson.toJson(errorEnvelope)
            return buildErrorResponse(response, chain, errorBodyJson)
        }

        // If no error is found, return the original response
        return response
    }

    /**
     * Constructs a replacement HTTP response (status code `101`) carrying [body] as its message.
     *
     * @param response The original [Response] from the chain.
     * @param chain The [Interceptor.Chain] providing the original request.
     * @param body The text set as the message of the replacement.
     * @return A new [Response] with an HTTP status code of `101`,
     * protocol [Protocol.HTTP_2] and the chain's request.
     */
    private fun buildErrorResponse(
        response: Response,
        chain: Interceptor.Chain,
        body: String
    ): Response {
        // newBuilder keeps the original headers and body. A replacement can be recognised by code
        // 101, and its error travels in the status message, not the body.
        return response.newBuilder()
            .code(101)
            .message(body)
            .protocol(Protocol.HTTP_2)
            .request(chain.request())
            .build()
    }
}
