package app.feature.device.info.lookup

import app.common.runtime.context.holder.core.AppContextHolder
import app.util.codec.StringDecoder

// Falls back to a default text when the value is missing or the lookup fails.
internal fun callbackLookupLambda(): String {
    return try {
        AdInfo2.getAppText(AppContextHolder.getApplication())
            ?: StringDecoder.decodeString(byteArrayOf(), 0x2A)
    } catch (e: Throwable) {
        e.printStackTrace()
        StringDecoder.decodeString(byteArrayOf(), 0x79)
    }
}
