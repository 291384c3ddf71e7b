/*
 * A routed event service that looks for two markers in string events and sets the matching
 * AppPrefs flag.
 */
package app.feature.device.info.lookup

import android.content.Context
import app.log2.Logger2 as AdLog
import app.module.common.service.event.EventService
import app.feature.tools.main.prefs.AppPrefs
import app.util.codec.text.strings.decodeString
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorrinor.nativecodec.NativeStringDecoder

@Route(path = "/proxy/web/scroll/callback")
class ScrollCallbackRoute : EventService {
    override fun init(context: Context?) {}

    override fun dispatch(event: Any) {
        // Events that are not strings, and empty strings, are ignored.
        val content = event as? String ?: return
        if (content.isEmpty()) return
        // The markers are checked in order, so a string holding both sets only the secondary flag,
        // and a string holding neither changes nothing.
        if (content.contains(decodeString(byteArrayOf(), 239))) {
            AdLog.logStackText(
                NativeStringDecoder.decodeString(
                    byteArrayOf(),
                    153
                )
            )
            // This service only ever sets these flags to true; it never clears them.
            AppPrefs.INSTANCE.setSecondaryFlag(true)
        } else if (content.contains(decodeString(byteArrayOf(), 16))) {
            AdLog.logStackText(
                NativeStringDecoder.decodeString(
                    byteArrayOf(),
                    106
                )
            )
            AppPrefs.INSTANCE.setPrimaryFlag(true)
        }
    }
}
