/*
 * Subclass of CacheCallback whose ad lifecycle overrides (show, click, close, load, request,
 * failure, timeout, skip and the others) each make one Logger2.logWarningText call with two text
 * arguments decoded at call time. None of the overrides reads its AdResult, so the logged text for
 * a given callback is the same whatever ad triggered it. The class is open, so a subclass can
 * replace any single callback while keeping the rest.
 */
package app.event.handler

import app.ads.sdk.core.api.result.model.AdResult
import app.log2.Logger2
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

// Logs a warning for every callback it receives.
open class CacheEventHandler : CacheCallback() {

    /**
     * Nothing is cached, so every show event runs both decoder calls again before logging.
     */
    override fun onShow(entry: AdResult) {
        Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(), 172), decodeString(byteArrayOf(), 132))
    }

    override fun onAdClosed(entry: AdResult) {
        Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(), 84), decodeString(byteArrayOf(), 166))
    }

    override fun onClick(entry: AdResult) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 79), decodeString(byteArrayOf(), 236))
    }

    override fun onMissing(entry: AdResult) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 49), decodeString(byteArrayOf(), 94))
    }

    override fun onDismiss(entry: AdResult) {
        // None of the overrides calls super, so whatever CacheCallback's own version of a callback
        // does is replaced, not extended.
        Logger2.logWarningText(decodeString(byteArrayOf(), 157), NativeStringDecoder.decode(byteArrayOf(), 234))
    }

    override fun onLoaded(entry: AdResult) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 172), decodeString(byteArrayOf(), 151))
    }

    override fun onRequestFailed(entry: AdResult) {
        // Nothing from entry reaches the log here either; only the two decoded strings are passed.
        Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(), 30),NativeStringDecoder.decode(byteArrayOf(), 165))
    }

    override fun onReceived(entry: AdResult) {
        Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(), 109),NativeStringDecoder.decode(byteArrayOf(), 130))
    }
    override fun onSkip(entry: AdResult) {
        Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(), 227),NativeStringDecoder.decode(byteArrayOf(), 208))
    }

    override fun onTimeout(entry: AdResult) {
        Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(), 175),decodeString(byteArrayOf(), 147))
    }
    override fun onPreload(entry: AdResult) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 158),decodeString(byteArrayOf(), 46))
    }
    override fun onRequest(entry: AdResult) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 93),decodeString(byteArrayOf(), 49))
    }
    override fun onShowCallback(entry: AdResult) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 78),NativeStringDecoder.decode(byteArrayOf(), 34))
    }
    override fun onClose(entry: AdResult) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 149),decodeString(byteArrayOf(), 120))
    }

    companion object {
        /**
         * Unlike the per-call decoding in the callbacks, label is decoded once, when the companion
         * object is first initialised.
         */
        private val label = decodeString(
            byteArrayOf(),
            120
        )
    }
}
