package app.sdk.core.api.track

import androidx.collection.ArrayMap
import com.lorrinor.nativecodec.NativeStringDecoder

class AdInfo2 private constructor() {
    private val headers: MutableMap<String, String> = ArrayMap()

    private var listener: ParamsProvider? = null

    fun getListener(): ParamsProvider? {
        return listener
    }

    fun setListener(listener: ParamsProvider) {
        this.listener = listener
    }

    fun addHeaders(headers: Map<String, String>): AdInfo2 {
        this.headers.putAll(headers)
        return this
    }

    fun addHeader(name: String, value: String): AdInfo2 {
        this.headers.put(name, value)
        return this
    }

    fun setHeaders(headers: Map<String, String>): AdInfo2 {
        this.headers.clear()
        this.headers.putAll(headers)
        return this
    }

    companion object {
        @JvmStatic
        fun getInstance(): AdInfo2 {
            return lazyInstance
        }
        private val lazyInstance: AdInfo2 by lazy { AdInfo2() }
        @JvmField
        val TAG: String = NativeStringDecoder.decodeString(byteArrayOf(), 245)
    }


    fun getHeaders(): Map<String, String> {
        return headers
    }
}
