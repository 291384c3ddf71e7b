/*
 * Reacts to each time change by working out whether the time has left AdEvent's window, then
 * logging that flag, storing it and posting it to AdEvent's shared LiveData.
 */
package app.feature.device.info.lookup

import app.cache.KeyValueStore
import app.log2.Logger2 as AdLog
import app.module.base.web.service.TimeListener
import app.util.codec.text.strings.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

class ActiveTimeListener : TimeListener {
    override fun onTimeChanged(time: Long) {
        // checkWindow can also enqueue ExpiryWorker as a side effect.
        val expired = !AdEvent.checkWindow(time)
        AdLog.getTaggedLogger(decodeString(byteArrayOf(), 224)).verboseMessage(decodeString(byteArrayOf(), 224) + expired)
        KeyValueStore.putBoolean(NativeStringDecoder.decodeString(byteArrayOf(), 158), expired)
        AdEvent.sharedActive.postValue(expired)
    }
}
