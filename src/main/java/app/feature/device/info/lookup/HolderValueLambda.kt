package app.feature.device.info.lookup

import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder

// Returns the route list title as text ("null" when absent), or a default text when the lookup fails.
internal fun holderValueLambda(): String {
    return try {
        AdInfo2.getRouteList()
            ?.title.toString()
            ?: NativeStringDecoder.decodeString(byteArrayOf(), 0xEB)
    } catch (e: Throwable) {
        e.printStackTrace()
        StringDecoder.decodeString(byteArrayOf(), 0x57)
    }
}
