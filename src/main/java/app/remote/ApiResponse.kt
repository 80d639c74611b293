/*
 * Turns Retrofit results and thrown errors into ApiResponse subclasses: SuccessResponse,
 * SpmlErrorResponse, ApiErrorResponse and ApiNetworkErrorResponse. fromResponse handles calls
 * whose body is the payload itself, and it reads a failed call's error body as XML through
 * parseMemberInfo. fromSpuiResponse handles bodies wrapped in ResponseSpui: it unwraps the spml
 * part on success and decodes failure bodies as JSON with Moshi. In both, the two status-code
 * lists decide whether a failure without a usable body becomes ApiErrorResponse or
 * ApiNetworkErrorResponse. The companion keeps no mutable state, so its functions need no call
 * order.
 */
package app.remote

import com.squareup.moshi.Moshi
import java.io.StringReader
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as JsonAdapterFactory
import logger.Logger
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetMemberInfo
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseSpui
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseSpuiError
import jp.co.melneren.digitalkey.repository.remote.spui.response.Result
import jp.co.melneren.digitalkey.repository.remote.spui.response.SpuiResultCode
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import retrofit2.Response

/**
 * 電子鍵車載機SPUIレスポンス
 */

sealed class ApiResponse<T> {

    companion object {
        /**
         * With no usable error body, these statuses give ApiErrorResponse instead of a network
         * error, and the next list is treated exactly the same way.
         */
        private val spuiErrorCodes = listOf(499, 597, 598, 599)
        private val httpErrorCodes = listOf(401, 403, 404, 408, 429, 500, 502, 504)

        /**
         * Throwableから作る
         *
         * @param error エラー
         * @return ApiResponse型のError
         */
        fun <T> fromThrowable(error: Throwable): ApiNetworkErrorResponse<T> {
            // Keeps the throwable itself, and a throwable whose message is null gets "unknown
            // error" as its text.
            return ApiNetworkErrorResponse(error.message ?: "unknown error", error)
        }

        /**
         * HTTPレスポンスから作る
         *
         * @param response レスポンス
         * @return ApiResponse型のもの
         */
        fun <T> fromResponse(response: Response<T>): ApiResponse<T> = with(response) {
            Logger.debug("createFromXml -->")
            if (isSuccessful) {
                Logger.debug("createFromXml --> isSuccessful")
                val body = body()
                // A 2xx reply with no body, such as a 204 for which Retrofit gives a null body, is
                // reported as a network error that wraps a NullPointerException, not as a success.
                if (body == null) {
                    val errorMsg = message() ?: "unknown error"
                    return ApiNetworkErrorResponse(
                        errorMsg,
                        NullPointerException("Response body is null or empty")
                    )
                }

                return SuccessResponse(code(), body)
            } else {
                Logger.debug("createFromXml --> isSuccessful not")
                // Reads the whole error body into a string here, once, and every later step uses
                // this string rather than the stream.
                val errorBody = errorBody()?.string()
                val isHttpCode: Boolean = httpErrorCodes.contains(code())
                val isSpuiCode: Boolean = spuiErrorCodes.contains(code())

                // Example: a 404 whose error body is empty or whitespace returns
                // ApiErrorResponse(404), while a blank body with an unlisted status such as 400
                // goes on to the XML parser.
                if (errorBody.isNullOrBlank() && (isHttpCode || isSpuiCode)) {
                    return ApiErrorResponse<T>(code())
                }

                // Only a missing (null) body reaches this branch, because a listed status with a
                // missing body has already returned above.
                if (errorBody == null) {
                    val errorMsg = message() ?: "unknown error"
                    return ApiNetworkErrorResponse(
                        errorMsg,
                        NullPointerException("Response error body is null or empty")
                    )
                } else {
                    val memberInfo = parseMemberInfo(errorBody)

                    // A null here means no CODE element held text, and that is reported the same
                    // way as a missing body.
                    if (memberInfo == null) {
                        val errorMsg = message() ?: "unknown error"
                        return ApiNetworkErrorResponse(
                            errorMsg,
                            NullPointerException("Response error body is null or empty")
                        )
                    } else {
                        // The code is non-empty here, because parseMemberInfo returns null
                        // otherwise, and only the status and the CODE text are kept in the result.
                        return SpmlErrorResponse(code(), SpuiResultCode(memberInfo.result.code!!))
                    }
                }
            }
        }


        /**
         * SPUIレスポンスから作る
         *
         * @param response レスポンス
         * @return ApiResponse型のもの
         */
        fun <T> fromSpuiResponse(response: Response<ResponseSpui<T>>): ApiResponse<T> =
            with(response) {
                // Both flags are computed up front, but they are used only when the error body
                // cannot be decoded.
                val isHttpCode: Boolean = httpErrorCodes.contains(code())
                val isSpuiCode: Boolean = spuiErrorCodes.contains(code())
                if (isSuccessful) {
                    val body = body()
                    return if (body == null) {
                        val errorMsg = message() ?: "unknown error"
                        ApiNetworkErrorResponse(
                            errorMsg,
                            NullPointerException("Response body is null or empty")
                        )
                    } else {
                        // Unwraps the SPUI envelope. A body whose spml has no apiResponse becomes
                        // SpmlErrorResponse with the envelope's result; otherwise the inner
                        // apiResponse becomes the success body, so callers get T rather than
                        // ResponseSpui<T>.
                        if (body.spml?.apiResponse == null) {
                            SpmlErrorResponse(code(), body.spml.result)
                        } else {
                            SuccessResponse(code(), body.spml.apiResponse!!)
                        }
                    }
                } else {
                    // source() hands the raw stream to Moshi without first buffering it into a
                    // string.
                    val errorBody = errorBody()?.source()
                    return try {
                        // A Moshi instance with the reflection-based Kotlin adapter factory is
                        // built on each failed call. Any decoding error, or a null result reaching
                        // the !! below, lands in the catch.
                        val spmlResultCode =
                            Moshi.Builder().add(JsonAdapterFactory())
                                .build().adapter(ResponseSpuiError::class.java)
                                .fromJson(errorBody)
                        SpmlErrorResponse(code(), spmlResultCode!!.spml.result)
                    } catch (exception: Throwable) {
                        // Example: a 502 whose HTML body fails to decode returns
                        // ApiErrorResponse(502), but 503 is in neither list, so the same body
                        // gives ApiNetworkErrorResponse. A body that does decode gives
                        // SpmlErrorResponse whatever the status.
                        if (isHttpCode || isSpuiCode) {
                            ApiErrorResponse<T>(code())
                        } else {
                            val errorMsg = message() ?: "unknown error"
                            ApiNetworkErrorResponse(
                                errorMsg,
                                NullPointerException("Response error body is null or empty")
                            )
                        }
                    }
                }
            }

        /**
         * エラーボディのXMLからCODEとERRMESSAGEを取り出す
         *
         * @param xmlString XML文字列
         * @return CODEが無ければnull
         */
        fun parseMemberInfo(xmlString: String): ResponseGetMemberInfo? {
            // Pull-parses the string in a single pass. It keeps only the first text found directly
            // inside a CODE element and the first inside an ERRMESSAGE element, and ignores later
            // duplicates.
            val factory = XmlPullParserFactory.newInstance()
            val parser = factory.newPullParser()
            parser.setInput(StringReader(xmlString))
            var eventType = parser.eventType
            var resultCode = ""
            var errorMessage = ""

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "CODE") {
                    println(parser.text)
                    // next() moves into the element's content. If that content is not TEXT, as
                    // with an empty CODE element, nothing is stored and the loop goes on from that
                    // event.
                    if (parser.next() == XmlPullParser.TEXT) {
                        if (resultCode.isEmpty()) {
                            resultCode = parser.text
                        }
                    }
                }
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "ERRMESSAGE") {
                    if (parser.next() == XmlPullParser.TEXT) {
                        val isEmpty = errorMessage.isEmpty()
                        if (isEmpty) {
                            errorMessage = parser.text
                        }
                    }
                }
                // Each pass checks the current event and then moves one event forward, and the
                // loop stops once next() reports END_DOCUMENT.
                eventType = parser.next()
            }

            // Example: "<R><CODE>A</CODE><CODE>B</CODE></R>" gives code "A" and an empty message,
            // while input with no CODE text gives null.
            if (resultCode.isEmpty()) {
                return null
            }

            // Only the result code and the error message are filled in, and the twelve remaining
            // arguments are null.
            return ResponseGetMemberInfo(
                Result(
                    resultCode
                ),
                errorMessage, null, null, null, null, null, null, null, null, null, null, null, null
            )
        }
    }
}
