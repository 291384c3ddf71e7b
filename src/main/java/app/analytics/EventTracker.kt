/*
 * Forwards analytics calls to the shared EventDispatcher. reportEvent merges device information
 * with the caller's parameters, logs the event with the merged map, then dispatches it; send uses
 * the same path with no parameters. The level methods pass the level to the dispatcher as a
 * decimal string.
 */
package app.analytics

import analytics.dispatch.EventDispatcher
import app.base.common.utils.AppContextHolder
import app.sdk.core.api.track.TrackReporter
import app.core.common.service.device.channel.LogChannel
import app.sdk.core.Logger2.mode.extras.DeviceInfoCollector
import app.core.common.service.logging.log
import app.protect.strings.codec.core.StringCipher
import com.lorrinor.nativecodec.NativeStringDecoder

class EventTracker : TrackReporter {
    companion object {
        @JvmField
        val TAG = NativeStringDecoder.decodeString(byteArrayOf(), 48)
    }

    override fun reportEvent(event: String, params: MutableMap<String, String>) {
        val attrs =
            DeviceInfoCollector.instance.collectInfo(false)
        // Caller entries are added after the device info, so on a shared key the caller's value
        // wins: device "os"->"a" plus param "os"->"b" sends "b".
        if (params.isNotEmpty()) {
            attrs.putAll(params)
        }
        LogChannel.ANALYTICS.log(
            StringCipher.decodeString(byteArrayOf(), 81),
            event + NativeStringDecoder.decodeString(byteArrayOf(), 30) + attrs
        )
        // attrs is the same map that was just logged, so the log line matches what is dispatched.
        EventDispatcher.getInstance().event(AppContextHolder.instance.context, event, attrs)
    }

    override fun reportWarning(level: Int) {
        EventDispatcher.getInstance().failLevel(level.toString(), "")
    }

    override fun reportError(level: Int) {
        EventDispatcher.getInstance().finishLevel(level.toString(), "")
    }

    override fun reportCount(level: Int) {
        EventDispatcher.getInstance().startLevel(level.toString())
    }

    override fun send(event: String) {
        reportEvent(event, mutableMapOf())
    }
}
