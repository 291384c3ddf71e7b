package app.event.handler

import app.event.model.result.types.data.entry.ResultEntry
import app.log2.Logger2
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

// Logs a warning for every callback it receives.
open class CacheEventHandler : CacheCallback {

    override fun onShow(entry: ResultEntry) {
        Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(), 172), decodeString(byteArrayOf(), 132))
    }

    override fun onHide(entry: ResultEntry) {
        Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(), 84), decodeString(byteArrayOf(), 166))
    }

    override fun onClick(entry: ResultEntry) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 79), decodeString(byteArrayOf(), 236))
    }

    override fun onFocus(entry: ResultEntry) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 49), decodeString(byteArrayOf(), 94))
    }

    override fun onDismiss(entry: ResultEntry) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 157), NativeStringDecoder.decode(byteArrayOf(), 234))
    }

    override fun onLoad(entry: ResultEntry) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 172), decodeString(byteArrayOf(), 151))
    }

    override fun onError(entry: ResultEntry) {
        Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(), 30),NativeStringDecoder.decode(byteArrayOf(), 165))
    }

    override fun onResume(entry: ResultEntry) {
        Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(), 109),NativeStringDecoder.decode(byteArrayOf(), 130))
    }
    override fun onPause(entry: ResultEntry) {
        Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(), 227),NativeStringDecoder.decode(byteArrayOf(), 208))
    }

    override fun onStop(entry: ResultEntry) {
        Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(), 175),decodeString(byteArrayOf(), 147))
    }
    override fun onRestore(entry: ResultEntry) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 158),decodeString(byteArrayOf(), 46))
    }
    override fun onRefresh(entry: ResultEntry) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 93),decodeString(byteArrayOf(), 49))
    }
    override fun onSelect(entry: ResultEntry) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 78),NativeStringDecoder.decode(byteArrayOf(), 34))
    }
    override fun onClose(entry: ResultEntry) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 149),decodeString(byteArrayOf(), 120))
    }

    companion object {
        private val label = decodeString(
            byteArrayOf(),
            120
        )
    }
}
