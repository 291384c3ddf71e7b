/*
 * Reads each response body as text, runs it through HttpClientFactory.decodeJsonField, and returns
 * a copy of the response carrying the result.
 */
package app.mobile.core.network.interceptor

import app.common.coroutine.HttpClientFactory
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 自动解密响应数据
 */
class DecryptInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // The content type is read before string() consumes the body, so the rebuilt body keeps
        // it.
        val contentType = response.body?.contentType()
        // 读取原始响应体
        val raw = response.body?.string() ?: ""
        val decoded = try {
            HttpClientFactory.decodeJsonField(raw)
        } catch (e: Exception) {
            e.printStackTrace()
            raw   // 解密失败时原样返回
        }
        // A new body is required because the original one has already been read.
        return response.newBuilder()
            .body(decoded.toResponseBody(contentType))
            .build()
    }
}
