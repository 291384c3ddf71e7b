package app.feature.device.info.lookup

import app.util.codec.StringDecoder

// Returns the status as text, or a default text when the lookup fails.
internal fun objectLookupLambda(): String {
    return try {
        AdInfo2.getStatus().toString()
            ?: StringDecoder.decodeString(byteArrayOf(), 0x06)
    } catch (e: Throwable) {
        e.printStackTrace()
        StringDecoder.decodeString(byteArrayOf(), 0xBB)
    }
}
