/*
 * Builds OkHttp clients that share one dispatcher and one on-disk response cache, each with a
 * fixed request header, a logging interceptor and fixed timeouts. createRetrofit hands a client to
 * the IIILIL111lI builder, which produces the service instances. getOrCreateClient keeps one
 * client for each pair of redirect and offline flags, while createServiceWithCustomizer builds a
 * new client on every call. decryptResponse separately rewrites a JSON response, replacing an
 * encrypted field with its AesCrypto-decrypted value.
 */
package app.common.coroutine

import ILILi1Ll1Il.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.IIi1LLl11il_2
import ILIIliLll.i1IiIIiilIil.ii1ILL1ILI
import android.os.Build
import androidx.collection.ArrayMap
import app.config.autosize.CacheManager
import app.core.common.callback.Callback
import app.core.common.network.factory.ResponseFactory
import app.base.common.utils.AesCrypto
import app.base.common.utils.AppContextHolder
import app.base.common.utils.NetworkUtils
import app.base.common.utils.ProcessNameHolder
import app.util.codec.StringDecoder
import com.obfuscation.strings.codec.TextDecoder
import iIiLiILilI.IIILIL111lI
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object HttpClientFactory {

    /**
     * Passed to AesCrypto as both key and IV when decrypting a response field.
     */
    private val separator: String = StringDecoder.decodeString(byteArrayOf(), 44)

    /**
     * Holds at most four clients, one per key from cacheKey, and is read and written only inside
     * the synchronized getOrCreateClient.
     */
    private val clientCache = ArrayMap<String, OkHttpClient>()
    /**
     * Every client built here gets this instance, so its concurrency limits and thread pool apply
     * to all of them together; it is created on the first build.
     */
    private val dispatcher: Dispatcher by lazy {
        Dispatcher()
    }

    /** One response cache for all clients: two caches must not share a directory. */
    private val cache: Cache by lazy {
        // Lives inside the app's cache directory and is created on first use.
        val cacheDirectory = File(AppContextHolder.getContext().cacheDir, TextDecoder.decodeString(byteArrayOf(), 115))
        // 10 * 1024 * 1024 = 10,485,760 bytes of disk space for stored responses.
        val cacheSize = 10L * 1024 * 1024
        Cache(cacheDirectory, cacheSize)
    }

    /**
     * Cache-key: combination of boolean flags that determine unique client configs.
     *
     * 缓存键：决定唯一客户端配置的 boolean 标志组合。
     */
    private fun cacheKey(followRedirects: Boolean, offlineCache: Boolean): String {
        // For example, followRedirects = true and offlineCache = false give "true:false".
        return "$followRedirects:$offlineCache"
    }

    /**
     * Builds or returns a cached OkHttpClient with the given config flags.
     *
     * 使用给定配置构建或返回缓存的 OkHttpClient。
     */
    @Synchronized
    fun getOrCreateClient(
        followRedirects: Boolean = false,
        offlineCache: Boolean = false
    ): OkHttpClient {
        // @Synchronized on the object means two threads asking for the same key cannot both build
        // and store a client.
        val key = cacheKey(followRedirects, offlineCache)
        val cached = clientCache[key]
        if (cached != null) return cached
        // Only non-default settings are applied, since OkHttp follows redirects by default and
        // true leaves the builder as it is. The offline interceptor is added after the logging
        // interceptor, so it runs innermost of the interceptors added here.
        val client = buildHttpClient { builder ->
            if (!followRedirects) {
                builder.followRedirects(false)
                builder.followSslRedirects(false)
            }
            if (offlineCache) {
                builder.addInterceptor(OfflineResponseInterceptor())
            }
        }
        clientCache[key] = client
        return client
    }

    fun <T> createService(
        baseUrl: String,
        serviceClass: Class<T>,
        followRedirects: Boolean = false,
        offlineCache: Boolean = false
    ): T {
        // Reuses the stored client, so services created with the same flags share connections. The
        // service itself comes from i1IiIIiilIil on the built IIILIL111lI.
        return createRetrofit(baseUrl, getOrCreateClient(followRedirects, offlineCache)).i1IiIIiilIil(serviceClass)
    }

    fun <T> createServiceWithCustomizer(
        baseUrl: String,
        serviceClass: Class<T>,
        clientCustomizer: Callback<OkHttpClient.Builder>? = null
    ): T {
        // The client is never stored, though it still shares the dispatcher and cache. The
        // customizer runs last in buildHttpClient, so it can override the timeouts and proxy set
        // there.
        return createRetrofit(baseUrl, buildHttpClient(clientCustomizer)).i1IiIIiilIil(serviceClass)
    }

    fun buildHttpClient(clientCustomizer: Callback<OkHttpClient.Builder>? = null): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.dispatcher(dispatcher)

        // When the page source is disabled, every connection goes direct and ignores any system
        // proxy; otherwise the builder keeps its default selector.
        if (!CacheManager.getPageSource().isEnabled()) {
            builder.proxySelector(NoProxySelector())
        }

        builder.cache(cache)

        // The value ends with the device API level and a semicolon; on an API 34 device it ends in
        // "34;".
        val headerValue = "${StringDecoder.decodeString(byteArrayOf(), 92)}${Build.VERSION.SDK_INT};"
        builder.addInterceptor(HeaderInterceptor(headerValue))

        // Connecting gives up after 10 seconds, while a single read or write may wait up to 300
        // seconds.
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(300, TimeUnit.SECONDS)
        builder.readTimeout(300, TimeUnit.SECONDS)

        builder.retryOnConnectionFailure(true)

        // Each message produced by the ii1ILL1ILI goes to ProcessNameHolder.info. Because it is
        // added after HeaderInterceptor, the logged request already carries the added header.
        val logging = ii1ILL1ILI(object : ii1ILL1ILI.i1IiIIiilIil_2 {
            override fun ii1ILL1ILI(message: String) {
                ProcessNameHolder.info(TextDecoder.decodeString(byteArrayOf(), 99), message)
            }
        })
        logging.i11i1Llil(ii1ILL1ILI.ii1ILL1ILI_2.BODY)
        builder.addInterceptor(logging)

        // Runs after all defaults are set, so its settings win over them.
        clientCustomizer?.accept(builder)

        return builder.build()
    }

    fun createRetrofit(baseUrl: String, okHttpClient: OkHttpClient): IIILIL111lI {
        // The chain passes the client, the base URL, an object built from Schedulers.io(), a
        // further factory and ResponseFactory.create() before ii1LiLlILilI1 finishes the build.
        return IIILIL111lI.i1IiIIiilIil_2()
            .IIi1LLl11il(okHttpClient)
            .i11i1Llil(baseUrl)
            .ii1ILL1ILI(IIi1LLl11il_2.ii1LiLlILilI1(Schedulers.io()))
            .i1IiIIiilIil(iIiLiILilI.iilI1liLLLLll.ii1ILL1ILI.ii1ILL1ILI.ILILi1Ll1Il())
            .ii1ILL1ILI(ResponseFactory.create())
            .ii1LiLlILilI1()
    }

    /**
     * If the JSON carries an encrypted field, decrypts it and puts the result,
     * parsed as an array or an object, back into the JSON.
     */
    @Throws(JSONException::class)
    fun decryptResponse(json: String): String {
        var result = json
        // Empty input is returned unchanged. Non-empty input that is not a JSON object makes the
        // JSONObject constructor throw JSONException.
        if (result.isNotEmpty()) {
            val jsonObject = JSONObject(result)
            if (jsonObject.has(StringDecoder.decodeString(byteArrayOf(), 179))) {
                val encrypted = jsonObject.getString(StringDecoder.decodeString(byteArrayOf(), 123))
                if (encrypted.isNotEmpty()) {
                    val decrypted = AesCrypto.decrypt(encrypted, separator, separator)
                    // The prefix test chooses the parse: a match is parsed as a JSONArray and
                    // anything else as a JSONObject. Decrypted text that fits neither throws
                    // JSONException.
                    if (decrypted.startsWith(TextDecoder.decodeString(byteArrayOf(), 49))) {
                        jsonObject.put(TextDecoder.decodeString(byteArrayOf(), 89), JSONArray(decrypted))
                    } else {
                        jsonObject.put(StringDecoder.decodeString(byteArrayOf(), 89), JSONObject(decrypted))
                    }
                    // The object is re-serialized only when a value was put back; otherwise the
                    // original string is returned exactly as given.
                    result = jsonObject.toString()
                }
            }
        }
        return result
    }

    /**
     * Rewrites response headers with a 28-day duration when the network is unavailable.
     */
    class OfflineResponseInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // The request always goes to the network first; only the headers of the returned
            // response are changed.
            val response = chain.proceed(request)

            return if (!NetworkUtils.isNetworkAvailable()) {
                // 28 days is 28 * 86,400 = 2,419,200 seconds, appended to the header value prefix.
                val durationSeconds = TimeUnit.DAYS.toSeconds(28L)
                response.newBuilder()
                    .removeHeader(StringDecoder.decodeString(byteArrayOf(), 175))
                    .header(StringDecoder.decodeString(byteArrayOf(), 90), "${StringDecoder.decodeString(byteArrayOf(), 103)}$durationSeconds")
                    .build()
            } else {
                response
            }
        }
    }

    class HeaderInterceptor(
        val headerValue: String
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // With an empty value the request passes through untouched. Otherwise the header
            // replaces any existing one of the same name, and the method and body are carried over
            // unchanged.
            return if (headerValue.isNotEmpty()) {
                val requestWithHeader = originalRequest.newBuilder()
                    .header(StringDecoder.decodeString(byteArrayOf(), 44), headerValue)
                    .method(originalRequest.method, originalRequest.body)
                    .build()
                chain.proceed(requestWithHeader)
            } else {
                chain.proceed(originalRequest)
            }
        }
    }

    /**
     * ProxySelector 实现，直接返回 Proxy.NO_PROXY，禁用所有代理。
     *
     * A ProxySelector implementation that forces direct connections with no proxy.
     */
    class NoProxySelector : ProxySelector() {
        /**
         * Ignores the URI, so even a null one yields a fresh single-element list holding the
         * direct, no-proxy entry.
         */
        override fun select(uri: URI?): MutableList<Proxy> {
            return arrayListOf(Proxy.NO_PROXY)
        }

        /**
         * Left empty, so failures are not recorded, and select keeps returning the direct entry
         * regardless.
         */
        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
    }
}
