/*
 * Supplies the config coroutine API by fetching several kinds of configuration through a lazily
 * built ConfigService, reading two of them from a locally resolved payload, and saving results
 * into LocalStore. Network methods take a parameter list from ParamSigner, encode it into a signed
 * string, await the service's deferred result, and turn a thrown exception into a failure that
 * carries the exception message. Payload reads pass through CutoutResolver.buildKey,
 * PayloadDecoder.decode and a Gson parse into a typed ApiResponse. Each store method writes the
 * response data under its runtime class name and returns true. All suspending methods except
 * awaitActiveVersion switch to Dispatchers.IO.
 */
package app.core.net.data.api.config.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.cache.LocalStore
import app.base.common.utils.AppContextHolder
import app.common.util.crypto.PayloadDecoder
import app.core.common.service.logging.log as logDebug
import app.feature.cache.common.AppHelper
import app.core.net.data.AppKeys
import app.feature.cache.common.MessageBridge as EventReporter
import app.core.base.common.sign.ConfigService
import app.core.base.common.sign.ParamSigner
import app.client.main.core.data.repository.ConfigCoroutineApi
import app.core.data.remote.api.app.ApiResponse
import app.core.data.remote.api.app.MessageType
import app.core.common.service.device.channel.LogChannel
import app.core.sdk.common.config.AppConfig
import app.core.net.data.model.ConfigSetting
import app.core.sdk.common.config.ErrorMapper
import app.core.sdk.common.config.RankDelay
import app.core.sdk.common.config.RateLimitConfig
import app.core.sdk.common.config.ReportEvent
import app.client.core.feature.delegate.LazyDelegator
import app.core.net.data.store.ConfigDao
import app.core.net.data.store.ConfigStore
import app.feature.common.provider.AppInfoProvider
import app.util.security.core.crypto.CutoutResolver
import app.feature.cache.common.CacheMarkerManager
import app.log2.Logger2 as AdLog
import app.strings.codec.core.impl.decodeString
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit

internal class NestedTarget : ConfigCoroutineApi {

    companion object {
        /**
         * Read once, when the companion is first initialised, so currentUserId keeps returning
         * this captured value even if AppHelper.userId changes later.
         */
        private val userId: String = AppHelper.userId
        @JvmField
        val keyA: String = decodeString(byteArrayOf(), 179)
        private val keyB: String = NativeStringDecoder.decodeString(byteArrayOf(), 25)
        private val keyC: String = NativeStringDecoder.decodeString(byteArrayOf(), 242)
        private val keyD: String = NativeStringDecoder.decodeString(byteArrayOf(), 75)
        private val keyE: String = NativeStringDecoder.decodeString(byteArrayOf(), 122)

        fun currentUserId(): String {
            return userId
        }
    }

    /**
     * Created on the first parse and then reused by both payload-reading methods.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    private val configService: ConfigService by lazy {
        ConfigService()
    }

    /**
     * Returns LazyDelegator.isReady() directly; awaitRankDelay uses it only to choose between two
     * decoded values.
     */
    private fun isSessionEmpty(): Boolean {
        return LazyDelegator.isReady()
    }

    override suspend fun awaitVersionInfo(): ApiResponse<ReportEvent> =
        withContext(Dispatchers.IO) {
            // The second argument to buildKey is AppHelper.serial with a decoded suffix appended.
            val s = AppHelper.serial + NativeStringDecoder.decodeString(byteArrayOf(), 35)
            val result = CutoutResolver.buildKey(
                AppContextHolder.getContext(),
                s,
                NativeStringDecoder.decodeString(byteArrayOf(), 69)
            )
            val s1 = result.payload
            // A null or empty payload returns early with the resolver's own message, so the
            // decoder and Gson never receive empty input.
            if (s1 == null || s1.isEmpty()) {
                ApiResponse.failure(message = result.messageText)
            } else {
                try {
                    val s2 = PayloadDecoder.decode(s1)
                    // The anonymous TypeToken subclass keeps the ReportEvent type argument at
                    // runtime, so Gson builds the typed data object rather than a generic map.
                    val type: java.lang.reflect.Type =
                        object : TypeToken<ApiResponse<ReportEvent>>() {}.type
                    gson.fromJson<ApiResponse<ReportEvent>>(s2, type)
                } catch (e: Exception) {
                    // Any decode or parse exception is printed and replaced by a failure with a
                    // fixed decoded message, so it never reaches the caller.
                    e.printStackTrace()
                    ApiResponse.failure(message = NativeStringDecoder.decodeString(byteArrayOf(), 135))
                }
            }
        }

    override suspend fun storeAppConfig(response: ApiResponse<RankDelay>): Boolean =
        withContext(Dispatchers.IO) {
            // Data is keyed by its runtime class name, so a later store of the same type
            // overwrites the earlier one; null data writes nothing, yet the result is still true.
            response.data?.let { LocalStore.putValue(it.javaClass.name, it) }
            true
        }

    override suspend fun awaitCachedVersionInfo(): ApiResponse<ReportEvent> =
        withContext(Dispatchers.IO) {
            // No stored value is consulted; the result is always a failure with an empty message.
            ApiResponse.failure(message = "")
        }

    override suspend fun awaitCachedRankDelay(): ApiResponse<RankDelay> =
        withContext(Dispatchers.IO) {
            ApiResponse.failure(message = "")
        }

    override suspend fun awaitRankDelay(): ApiResponse<RankDelay> =
        withContext(Dispatchers.IO) {
            val signer = ParamSigner
            val list = signer.getDeviceParams().toMutableList()
            // The pair is built but never added to the list.
            decodeString(byteArrayOf(), 163) to (if (isSessionEmpty()) NativeStringDecoder.decodeString(byteArrayOf(), 223)
            else NativeStringDecoder.decodeString(byteArrayOf(), 125))
            // Signs with the flag variant and AppKeys.signKey(), while the other network methods
            // call encodeSignedParams without a key.
            val s = signer.encodeSignedParamsWithFlag(AppKeys.signKey(), list)
            AdLog.d(decodeString(byteArrayOf(), 179) + list)
            try {
                val response = configService.rankDelayAsync(s).await()
                // Missing data counts as a failed fetch even when isSuccess is true. Each branch
                // reports its own event with mapped error params, a 408 or 412 code adds one more
                // event, and the response is then returned unchanged.
                if (response.data == null) {
                    if (response.isSuccess) {
                        EventReporter.sendWithParams(
                            decodeString(byteArrayOf(), 8),
                            ErrorMapper.fromString(NativeStringDecoder.decodeString(byteArrayOf(), 42))
                        )
                    } else {
                        EventReporter.sendWithParams(
                            NativeStringDecoder.decodeString(byteArrayOf(), 100),
                            ErrorMapper.fromString(decodeString(byteArrayOf(), 171))
                        )
                    }
                    when (response.code) {
                        408 -> EventReporter.send(decodeString(byteArrayOf(), 120))
                        412 -> EventReporter.send(NativeStringDecoder.decodeString(byteArrayOf(), 111))
                    }
                    return@withContext response
                }
                // On success the params hold the delay, or a decoded default when getDelay() is
                // null, plus the code as text; a code of 200 is sent as "200".
                EventReporter.sendWithParams(
                    decodeString(byteArrayOf(), 197),
                    hashMapOf(
                        decodeString(byteArrayOf(), 197) to
                            (response.data?.getDelay() ?: NativeStringDecoder.decodeString(byteArrayOf(), 32)).toString(),
                        NativeStringDecoder.decodeString(byteArrayOf(), 13) to response.code.toString()
                    )
                )
                response
            } catch (e: Exception) {
                // Only exceptions thrown inside the try are reported and converted. Signing runs
                // before it, so exceptions from signing propagate to the caller.
                EventReporter.sendWithParams(decodeString(byteArrayOf(), 140), ErrorMapper.fromThrowable(e))
                ApiResponse.failure(message = e.message.toString())
            }
        }

    /**
     * Builds a fixed config in memory, with no network call and no dispatcher switch: five
     * settings, four of them hour counts converted to seconds.
     */
    override suspend fun awaitActiveVersion(): ApiResponse<AppConfig> {
        val config = AppConfig()
        val list = ArrayList<ConfigSetting>()
        list.add(
            ConfigSetting(
                decodeString(
                    byteArrayOf(),
                    10
                ), NativeStringDecoder.decodeString(byteArrayOf(), 227)
            )
        )
        // toSeconds turns hours into seconds, so the four values become "3600", "43200", "86400"
        // and "172800".
        val unit = TimeUnit.HOURS
        list.add(
            ConfigSetting(
                decodeString(byteArrayOf(), 91),
                unit.toSeconds(1).toString()
            )
        )
        list.add(
            ConfigSetting(
                NativeStringDecoder.decodeString(byteArrayOf(), 57),
                unit.toSeconds(12).toString()
            )
        )
        list.add(
            ConfigSetting(
                NativeStringDecoder.decodeString(byteArrayOf(), 151),
                unit.toSeconds(24).toString()
            )
        )
        list.add(
            ConfigSetting(
                decodeString(byteArrayOf(), 2),
                unit.toSeconds(48).toString()
            )
        )
        config.settings = list
        // The response is assembled by hand with code 200 and a decoded message rather than
        // through ApiResponse.success.
        val response = ApiResponse<AppConfig>()
        response.code = 200
        response.message = decodeString(byteArrayOf(), 249)
        response.data = config
        return response
    }

    override fun getRefreshIntervalMillis(): Long {
        // Returns the updatedAt field of the entry stored under a decoded key, or 0L when there is
        // no such entry.
        val entry = LocalStore.getEntry(NativeStringDecoder.decodeString(byteArrayOf(), 72))
        return entry?.updatedAt ?: 0L
    }

    override suspend fun storeAdvanceConfig(response: ApiResponse<RateLimitConfig>): Boolean =
        withContext(Dispatchers.IO) {
            response.data?.let { LocalStore.putValue(it.javaClass.name, it) }
            true
        }

    override suspend fun awaitAdvanceConfig(): ApiResponse<RateLimitConfig> =
        withContext(Dispatchers.IO) {
            val signer = ParamSigner
            // Signs the app parameters, unlike the other network methods, which sign the device
            // parameters.
            val s = signer.encodeSignedParams(signer.getAppParams().toMutableList())
            try {
                val emptyConfig = RateLimitConfig()
                // The cast to ConfigDao throws if getDao() returns another type; the catch below
                // turns that into a failure.
                val liveData: LiveData<ApiResponse<RateLimitConfig>> =
                    (ConfigStore.getInstance().getDao() as ConfigDao).rateLimitLiveData()
                // Wait up to five seconds for the stored value before asking the server.
                val cached = withTimeoutOrNull(5000L) {
                    // first suspends until the LiveData emits a non-null value; asFlow observes
                    // the LiveData on the main dispatcher.
                    liveData.asFlow().first { it != null }
                }
                // When a value arrives in time, the result is read again from liveData.value,
                // falling back to a success that wraps an empty RateLimitConfig. Only a timeout
                // leads to the server call.
                if (cached != null) {
                    liveData.value ?: ApiResponse.success(emptyConfig)
                } else {
                    configService.rateLimitConfigAsync(s).await()
                }
            } catch (e: Exception) {
                // e.message.toString() turns a null message into the text "null".
                ApiResponse.failure(message = e.message.toString())
            }
        }

    override suspend fun awaitVersionHistory(): ApiResponse<ReportEvent> =
        withContext(Dispatchers.IO) {
            val signer = ParamSigner
            val list = signer.getDeviceParams().toMutableList()
            // The pair is built but never added to the list.
            NativeStringDecoder.decodeString(byteArrayOf(), 115) to AppHelper.getDeviceInfoRef().getAppId()
            val s = signer.encodeSignedParams(list)
            try {
                // Returns the service's ReportEvent response as is; only exceptions become
                // failures.
                configService.reportEventAsync(s).await()
            } catch (e: Exception) {
                ApiResponse.failure(message = e.message.toString())
            }
        }

    override suspend fun storeDsrCounter(response: ApiResponse<AppConfig>): Boolean =
        withContext(Dispatchers.IO) {
            response.data?.let { LocalStore.putValue(it.javaClass.name, it) }
            true
        }

    override suspend fun awaitVersionList(): ApiResponse<List<MessageType>> =
        withContext(Dispatchers.IO) {
            val signer = ParamSigner
            val s = signer.encodeSignedParams(signer.getDeviceParams().toMutableList())
            try {
                // Fetches the message type list with signed device parameters and no extra fields.
                configService.messageTypesAsync(s).await()
            } catch (e: Exception) {
                ApiResponse.failure(message = e.message.toString())
            }
        }

    override suspend fun awaitStoredAppConfig(): ApiResponse<AppConfig> =
        withContext(Dispatchers.IO) {
            ApiResponse.failure(message = "")
        }

    override suspend fun storeVersionInfo(response: ApiResponse<ReportEvent>): Boolean =
        withContext(Dispatchers.IO) {
            response.data?.let { LocalStore.putValue(it.javaClass.name, it) }
            true
        }

    override suspend fun awaitLocalRankDelay(): ApiResponse<RankDelay> =
        withContext(Dispatchers.IO) {
            // Follows the same resolve, decode and parse path as awaitVersionInfo, with a
            // different decoded suffix and argument, and logs along the way.
            val s = AppHelper.serial + NativeStringDecoder.decodeString(byteArrayOf(), 240)
            val result = CutoutResolver.buildKey(
                AppContextHolder.getContext(),
                s,
                NativeStringDecoder.decodeString(byteArrayOf(), 26)
            )
            val tag = LogChannel.CONFIG
            // Logs the whole resolver result before the payload is checked, so failures are logged
            // as well.
            tag.logDebug(
                NativeStringDecoder.decodeString(byteArrayOf(), 174),
                NativeStringDecoder.decodeString(byteArrayOf(), 55) + result
            )
            val s1 = result.payload
            if (s1 == null || s1.isEmpty()) {
                ApiResponse.failure(message = result.messageText)
            } else {
                try {
                    val s2 = PayloadDecoder.decode(s1)
                    // Logs the decoded payload text before the Gson parse, so a parse failure
                    // still leaves the input in the log.
                    tag.logDebug(
                        NativeStringDecoder.decodeString(byteArrayOf(), 208),
                        NativeStringDecoder.decodeString(byteArrayOf(), 52) + s2
                    )
                    val type: java.lang.reflect.Type =
                        object : TypeToken<ApiResponse<RankDelay>>() {}.type
                    gson.fromJson<ApiResponse<RankDelay>>(s2, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Parse or decode errors become a failure with a fixed decoded message after
                    // the stack trace is printed.
                    ApiResponse.failure(message = decodeString(byteArrayOf(), 151))
                }
            }
        }

    /**
     * The batch is not sent or read; the result is always a failure with an empty message.
     */
    override suspend fun sendEventBatch(list: List<Any?>): ApiResponse<Any?> =
        withContext(Dispatchers.IO) {
            ApiResponse.failure(message = "")
        }

    override suspend fun awaitLatestDsrCounter(): ApiResponse<AppConfig> =
        withContext(Dispatchers.IO) {
            val signer = ParamSigner
            val list = signer.getDeviceParams().toMutableList()
            // The pair is built but never added to the list.
            NativeStringDecoder.decodeString(byteArrayOf(), 237) to AppHelper.token
            val s = signer.encodeSignedParams(list)
            try {
                // Signs only the device parameters and returns the service's AppConfig response,
                // turning exceptions into failures.
                configService.appConfigAsync(s).await()
            } catch (e: Exception) {
                ApiResponse.failure(message = e.message.toString())
            }
        }

    /**
     * Makes no request; the result is always a failure with an empty message.
     */
    override suspend fun awaitDsrCounter(): ApiResponse<RateLimitConfig> =
        withContext(Dispatchers.IO) {
            ApiResponse.failure(message = "")
        }
}
