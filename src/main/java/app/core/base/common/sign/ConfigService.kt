/*
 * Each public method names a server path and the full generic answer type. call posts the
 * parameters as one form field, p, and parses the body with Gson into that type. Each request runs
 * on the IO dispatcher in a new scope, and await on the Deferred returns the answer or throws the
 * error.
 */
package app.core.base.common.sign

import app.core.data.remote.api.app.ApiResponse
import app.core.data.remote.api.app.MessageType
import app.core.sdk.common.config.AppConfig
import app.core.sdk.common.config.RankDelay
import app.core.sdk.common.config.RateLimitConfig
import app.core.sdk.common.config.ReportEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.lang.reflect.Type

/**
 * The config server's calls: each posts the signed parameters to the call's path under [host] and
 * reads the server's JSON answer. The tree names no address for this server, so [host] starts empty.
 */
class ConfigService(private val baseUrl: String = host) {

    /**
     * The constructor reads host once as its default, so changing host later affects only services
     * made afterwards.
     */
    companion object {
        @JvmStatic
        var host: String = ""
    }

    private val client by lazy { OkHttpClient() }

    private val gson = Gson()

    /**
     * The anonymous TypeToken keeps ApiResponse's type argument, which erasure would otherwise
     * lose, so Gson builds an AppConfig rather than a map.
     */
    fun appConfigAsync(params: String): Deferred<ApiResponse<AppConfig>> =
        call("appConfig", params, object : TypeToken<ApiResponse<AppConfig>>() {}.type)

    fun rankDelayAsync(params: String): Deferred<ApiResponse<RankDelay>> =
        call("rankDelay", params, object : TypeToken<ApiResponse<RankDelay>>() {}.type)

    fun rateLimitConfigAsync(params: String): Deferred<ApiResponse<RateLimitConfig>> =
        call("rateLimitConfig", params, object : TypeToken<ApiResponse<RateLimitConfig>>() {}.type)

    fun reportEventAsync(params: String): Deferred<ApiResponse<ReportEvent>> =
        call("reportEvent", params, object : TypeToken<ApiResponse<ReportEvent>>() {}.type)

    fun messageTypesAsync(params: String): Deferred<ApiResponse<List<MessageType>>> =
        call("messageTypes", params, object : TypeToken<ApiResponse<List<MessageType>>>() {}.type)

    private fun <T> call(path: String, params: String, type: Type): Deferred<ApiResponse<T>> =
        CoroutineScope(Dispatchers.IO).async {
            // An empty base throws IllegalStateException here, before any request is built, and
            // await rethrows it.
            check(baseUrl.isNotEmpty()) { "no config server address" }
            // trimEnd prevents a doubled slash, so base "srv/" and path "rankDelay" give
            // "srv/rankDelay".
            val request = Request.Builder()
                .url(baseUrl.trimEnd('/') + "/" + path)
                .post(FormBody.Builder().add("p", params).build())
                .build()
            // use closes the response. Any HTTP code is parsed, and an empty body makes Gson
            // return null, which turns into a failure naming the code.
            client.newCall(request).execute().use { response ->
                gson.fromJson<ApiResponse<T>>(response.body?.string().orEmpty(), type)
                    ?: ApiResponse.failure("empty answer, HTTP ${response.code}")
            }
        }
}
