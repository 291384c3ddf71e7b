/*
 * Holds a lazily built MmkvStore and has a static initialize call that sets up MMKV with a
 * Context, which must run before any store is opened.
 */
package app.cache.kv

import android.content.Context
import com.lorrinor.nativecodec.NativeStringDecoder
import com.tencent.mmkv.MMKV

class ServiceHost : ServiceContract {

    private val store by lazy { MmkvStore() }

    companion object AdInfo2 {
        private val instance: Lazy<ServiceHost> = lazy { ServiceHost() }

        init {
            NativeStringDecoder.decode(byteArrayOf(), 200)
        }

        // Initializes MMKV only when it has not been set up yet.
        @JvmStatic
        fun initialize(host: Context) {
            val modules: CharSequence? = MMKV.getRootDir()
            // A missing or empty root directory counts as not yet initialized, so repeated calls
            // do nothing.
            val initialized = modules == null || modules.length == 0
            if (initialized) {
                MMKV.initialize(host)
            }
        }
    }
}
