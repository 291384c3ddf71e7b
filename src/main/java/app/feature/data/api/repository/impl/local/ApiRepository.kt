/*
 * Caches API responses as JSON strings in CacheStore and reads them back as typed ApiResponse
 * objects. Each method switches to the IO dispatcher and builds its cache key with a decoder call.
 * Loads parse the stored string through JsonHelper with a TypeToken for their payload type. The
 * one save serializes with JsonHelper and writes under its own key.
 */
package app.feature.data.api.repository.impl.local

import app.core.sdk.common.config.AppSettings
import app.feature.data.api.model.LoadResult
import app.core.sdk.common.config.RateLimitConfig
import app.core.sdk.common.config.ReportEvent
import app.core.sync.remote.model.config.AliasFieldNamingStrategy
import app.core.data.remote.api.app.ApiResponse
import app.util.codec.StringDecoder
import app.cache.CacheStore
import app.base.common.utils.JsonHelper
import com.lorrinor.nativecodec.NativeStringDecoder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ApiRepository {
    /**
     * Built once, on first access, with field names going through AliasFieldNamingStrategy.
     */
    val gson: Gson by lazy {
        Gson().newBuilder().setFieldNamingStrategy(AliasFieldNamingStrategy()).create()
    }

    // Reads the cached response and parses it; an empty cache entry yields null.
    suspend fun loadEntry(): ApiResponse<LoadResult>? {
        return withContext(Dispatchers.IO) {
            val json = CacheStore.get(NativeStringDecoder.decodeString(byteArrayOf(), 115))
            if (json.isNotEmpty()) {
                // The anonymous TypeToken subclass keeps the LoadResult type argument at runtime,
                // so the parser can build the nested payload type.
                val type = object : TypeToken<ApiResponse<LoadResult>>(){}.type
                JsonHelper.fromJsonType(json, type) as ApiResponse<LoadResult>?
            } else null
        }
    }

    // Stores the serialized response; returns false when serialization gives nothing.
    suspend fun saveEntry(response: ApiResponse<ReportEvent>): Boolean {
        return withContext(Dispatchers.IO) {
            val json = JsonHelper.toJson(response)
            // Null and empty output are handled alike, so nothing is written and the caller sees
            // false.
            if (!json.isNullOrEmpty()) {
                CacheStore.put(NativeStringDecoder.decodeString(byteArrayOf(), 16), json)
                true
            } else false
        }
    }

    suspend fun loadPage(): ApiResponse<RateLimitConfig>? {
        return withContext(Dispatchers.IO) {
            // This key comes from StringDecoder, while the other methods use NativeStringDecoder.
            val json = CacheStore.get(StringDecoder.decode(byteArrayOf(), 168))
            if (json.isNotEmpty()) {
                val type = object : TypeToken<ApiResponse<RateLimitConfig>>(){}.type
                // return@withContext hands the parsed value out of the lambda; an empty cache
                // string falls through to the null below.
                return@withContext JsonHelper.fromJsonType(json, type) as ApiResponse<RateLimitConfig>?
            }

            null
        }
    }

    suspend fun loadRecord(): ApiResponse<AppSettings>? {
        return withContext(Dispatchers.IO) {
            val json = CacheStore.get(NativeStringDecoder.decodeString(byteArrayOf(), 103))
            if (json.isNotEmpty()) {
                val type = object : TypeToken<ApiResponse<AppSettings>>(){}.type
                return@withContext JsonHelper.fromJsonType(json, type) as ApiResponse<AppSettings>?
            }

            null
        }
    }
}
