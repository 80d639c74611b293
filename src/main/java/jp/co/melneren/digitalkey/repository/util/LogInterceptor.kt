/*
 * Logs every request and its response. For text or application bodies other than zip archives, it
 * also logs the decoded body text.
 */
package jp.co.melneren.digitalkey.repository.util

import logger.Logger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

class LogInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger.log("LogInterceptor request --->  $request ")
        val response = chain.proceed(request)
        // Holds the major type, e.g. "application" from application/json. It is empty when there
        // is no body or no content type.
        val respBodyType = response.body?.contentType()?.type ?: ""
        return if (respBodyType == "text" || respBodyType == "application") {
            // Zip archives pass through without their body being read or logged.
            if (response.body?.contentType().toString() == "application/zip" || response.body?.contentType()
                    .toString() == "application/x-zip-compressed"
            ) {
                Logger.log("LogInterceptor response <--  $response ")
                response
            } else {
                // 本文を読み切るので、同じ内容で本文を作り直して返す
                val responseContentBytes = response.body?.bytes() ?: ByteArray(0)
                // Decodes the body with the content type's charset, falling back to UTF-8 when
                // none is declared.
                val responseContentBody = String(
                    responseContentBytes,
                    response.body?.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
                )
                Logger.log("LogInterceptor response <--  $response $responseContentBody")
                // Returning the original response here would give callers a body that has already
                // been read to the end.
                response.newBuilder()
                    .body(responseContentBytes.toResponseBody(response.body?.contentType()))
                    .build()
            }
        } else {
            Logger.log("LogInterceptor response <--  $response ")
            response
        }
    }
}
