/*
 * Holds one process-wide set of tracking request settings: a header map and an optional params
 * provider. Callers fill them through chained adders, and requests read them back later.
 */
package app.sdk.core.api.track

import androidx.collection.ArrayMap
import com.lorrinor.nativecodec.NativeStringDecoder

class TrackRequestConfig private constructor() {
    /**
     * The keys are header names, so adding a name twice keeps only the later value.
     */
    private val headers: MutableMap<String, String> = ArrayMap()

    private var listener: ParamsProvider? = null

    fun getListener(): ParamsProvider? {
        return listener
    }

    fun setListener(listener: ParamsProvider) {
        this.listener = listener
    }

    fun addHeaders(headers: Map<String, String>): TrackRequestConfig {
        this.headers.putAll(headers)
        return this
    }

    fun addHeader(name: String, value: String): TrackRequestConfig {
        this.headers.put(name, value)
        return this
    }

    /**
     * Replaces instead of merging: headers set earlier are cleared first.
     */
    fun setHeaders(headers: Map<String, String>): TrackRequestConfig {
        this.headers.clear()
        this.headers.putAll(headers)
        return this
    }

    companion object {
        @JvmStatic
        fun getInstance(): TrackRequestConfig {
            return lazyInstance
        }
        /**
         * Built on the first getInstance call; Kotlin's lazy is synchronized by default, so
         * concurrent first calls still share one instance.
         */
        private val lazyInstance: TrackRequestConfig by lazy { TrackRequestConfig() }
        @JvmField
        val TAG: String = NativeStringDecoder.decodeString(byteArrayOf(), 245)
    }


    /**
     * Returns the live map, not a copy, so later adds show through it.
     */
    fun getHeaders(): Map<String, String> {
        return headers
    }
}
