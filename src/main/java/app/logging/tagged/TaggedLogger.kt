/*
 * Turns ad-listener callbacks into logged lines and lifecycle actions. Each handler first writes a
 * message under this instance's tag that embeds describe(), then passes an action to the inherited
 * report or dispatch. Failures reach report only when isLoggable() is false.
 */
package app.logging.tagged

import ads.bridge.AdError
import ads.bridge.AdManager3.AdEventListener
import ads.bridge.AdRecord
import app.account.session.LoggerProvider
import app.config.autosize.Logger2
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * Logs every listener callback under a per-instance tag and forwards it as an action.
 */
class TaggedLogger(
    private val name: String
) : TaggedLogBase(), AdEventListener {
    /**
     * Built once at construction from a decoded prefix, the name and a closing bracket, so later
     * setName calls never change it.
     */
    private val tag: String = "${decodeString(byteArrayOf(), 177)}$name]"

    /**
     * Does not rename anything: it logs, then dispatches FINISHED with newName as the payload,
     * decoded from the default when the caller omits it.
     */
    fun setName(newName: String = NativeStringDecoder.decodeString(byteArrayOf(), 198)) {
        Logger2.LogRouter.AppLogger.log(tag, "${decodeString(byteArrayOf(), 214)}${describe()}${NativeStringDecoder.decodeString(byteArrayOf(), 92)}")
        dispatch(LoggerProvider.Action.FINISHED, newName)
    }

    /**
     * Leaves tag untouched: dispatches STOPPED carrying newTag, whose default is decoded at each
     * call.
     */
    fun setTag(newTag: String = NativeStringDecoder.decodeString(byteArrayOf(), 201)) {
        Logger2.LogRouter.AppLogger.log(tag, "${decodeString(byteArrayOf(), 29)}${describe()}${decodeString(byteArrayOf(), 236)}")
        dispatch(LoggerProvider.Action.STOPPED, newTag)
    }

    override fun onFail(record: AdRecord?, error: AdError?) {
        Logger2.LogRouter.AppLogger.log(tag, "${decodeString(byteArrayOf(), 245)}${describe()}${decodeString(byteArrayOf(), 23)}${error?.message}")
        // When isLoggable() returns true, the failure is only logged and no FAILED action is
        // reported.
        if (!isLoggable()) {
            report(LoggerProvider.Action.FAILED)
        }
    }

    override fun onShow(record: AdRecord?) {
        Logger2.LogRouter.AppLogger.log(tag, "${decodeString(byteArrayOf(), 8)}${describe()}${decodeString(byteArrayOf(), 194)}")
        // Ad-state callbacks use report, which takes just the action, while dispatch also carries
        // a string.
        report(LoggerProvider.Action.SHOWN)
    }

    override fun run() {
        Logger2.LogRouter.AppLogger.log(tag, "${decodeString(byteArrayOf(), 36)}${describe()}${NativeStringDecoder.decodeString(byteArrayOf(), 200)}")
        // Sends STOPPED with a fixed decoded payload rather than a caller-supplied one.
        dispatch(LoggerProvider.Action.STOPPED, NativeStringDecoder.decodeString(byteArrayOf(), 73))
    }

    override fun onReady(record: AdRecord?) {
        Logger2.LogRouter.AppLogger.log(tag, "${decodeString(byteArrayOf(), 247)}${describe()}${NativeStringDecoder.decodeString(byteArrayOf(), 114)}")
        report(LoggerProvider.Action.READY)
    }

    override fun onError(error: AdError?) {
        Logger2.LogRouter.AppLogger.log(tag, "${NativeStringDecoder.decodeString(byteArrayOf(), 33)}${describe()}${NativeStringDecoder.decodeString(byteArrayOf(), 209)}${error?.message}")
        // Same rule as onFail: FAILED is reported only when isLoggable() is false.
        if (!isLoggable()) {
            report(LoggerProvider.Action.FAILED)
        }
    }

    override fun onClose(record: AdRecord?) {
        Logger2.LogRouter.AppLogger.log(tag, "${NativeStringDecoder.decodeString(byteArrayOf(), 65)}${describe()}${decodeString(byteArrayOf(), 82)}")
        report(LoggerProvider.Action.CLOSED)
    }

    override fun onFinish(record: AdRecord?) {
        Logger2.LogRouter.AppLogger.log(tag, "${decodeString(byteArrayOf(), 19)}${describe()}${NativeStringDecoder.decodeString(byteArrayOf(), 65)}")
        report(LoggerProvider.Action.FINISHED)
    }
}
