package app.util

import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * Holds one shared instance that is created on the first obtain call and carries a mutable
 * initialized flag.
 */
class Singleton private constructor() {
    companion object {
        @JvmField
        val TAG = NativeStringDecoder.decodeString(byteArrayOf(), 218)
        /**
         * by lazy synchronizes creation by default.
         */
        private val instance: Singleton by lazy { Singleton() }

        @JvmStatic
        fun obtain(): Singleton {
            return instance
        }
    }

    var initialized: Boolean = false

}
