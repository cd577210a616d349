/*
 * Sits in an OkHttp chain and writes one debug line per request and one per response under the
 * "http" tag; exceptions from proceed are logged as errors and rethrown unchanged.
 */
package kr.co.tc.tctech.app.api

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

/**
 * 요청/응답 로깅 + 응답 본문 즉시 읽기.
 *
 * chain.proceed() 직후 응답 본문 전체를 메모리에 읽어 로깅하고,
 * 같은 바이트로 ResponseBody 를 새로 만들어 응답에 다시 붙여 넘김.
 */
class HttpLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val reqContentType = request.body?.contentType()?.toString() ?: ""
        // Multipart bodies are only summarized by contentLength, which is -1 when unknown.
        val isMultipart = reqContentType.startsWith("multipart/")
        val reqBodyPreview = when {
            request.body == null -> "(no body)"
            isMultipart -> "(multipart, size=${request.body?.contentLength()})"
            else -> try {
                // Writing the body into a throwaway Buffer yields its text without consuming the
                // request; a write failure becomes a placeholder string.
                val buf = Buffer().apply { request.body?.writeTo(this) }
                buf.readUtf8()
            } catch (e: Exception) {
                "(body read failed: ${e.message})"
            }
        }
        Log.d("http", "--> ${request.method} ${request.url}")
        Log.d("http", "    req-body: $reqBodyPreview")

        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.e("http", "<-- ${request.method} ${request.url} FAILED", e)
            throw e
        }

        val origBody = response.body
        val bytes: ByteArray = try {
            // bytes() drains and closes the original body, so it must be replaced; a null body
            // becomes an empty array.
            origBody?.bytes() ?: ByteArray(0)
        } catch (e: Exception) {
            Log.w("http", "response body read failed: ${e.message}")
            // If reading fails, the response goes back unchanged with no res-body log line.
            return response
        }
        val str = String(bytes, Charsets.UTF_8)
        Log.d("http", "<-- ${response.code} ${request.method} ${request.url}\n    res-body: $str")

        // Keeping the original content type lets downstream converters see the same media type.
        val newBody = bytes.toResponseBody(origBody?.contentType())
        return response.newBuilder().body(newBody).build()
    }
}
