package app.feature.device.info.lookup

import app.util.codec.StringDecoder

// Falls back to a default text when the value is missing or the lookup fails.
internal fun stringLookupLambda(): String {
    return try {
        AdInfo2.getText()
            ?: StringDecoder.decodeString(byteArrayOf(), 0x80)
    } catch (e: Throwable) {
        e.printStackTrace()
        StringDecoder.decodeString(byteArrayOf(), 0x4D)
    }
}
