package app.feature.device.info.lookup

import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder

// Joins the route list items, or falls back to a default text.
internal fun listJoinLambda(): String {
    return try {
        AdInfo2.getRouteList()
            ?.items?.joinToString()
            ?: NativeStringDecoder.decodeString(byteArrayOf(), 0xE4)
    } catch (e: Throwable) {
        e.printStackTrace()
        StringDecoder.decodeString(byteArrayOf(), 0x24)
    }
}
