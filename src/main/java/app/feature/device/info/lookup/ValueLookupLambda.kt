package app.feature.device.info.lookup

import com.lorrinor.nativecodec.NativeStringDecoder

// Returns the value as text, or a default text when the lookup fails.
internal fun valueLookupLambda(): String {
    return try {
        AdInfo2.getCountLive().toString()
            ?: NativeStringDecoder.decodeString(byteArrayOf(), 0x8F)
    } catch (e: Throwable) {
        e.printStackTrace()
        NativeStringDecoder.decodeString(byteArrayOf(), 0x0C)
    }
}
