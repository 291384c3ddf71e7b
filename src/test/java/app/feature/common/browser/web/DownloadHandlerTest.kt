/*
 * Starts a download whose content length is -1, and passes only if no log line contains the text
 * that NativeStringDecoder returns for an empty array with 87, the value held in dropped.
 */
package app.feature.common.browser.web

import android.app.Application
import com.lorrinor.nativecodec.NativeStringDecoder
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadHandlerTest {

    @Test
    fun aDownloadOfUnknownLengthIsNotDropped() {
        // The null argument sits in the content-disposition position of onDownloadStart, so the
        // handler gets no file name hint from it.
        DownloadHandler().onDownloadStart("https://example.org/a.apk", "agent", null, "application/octet-stream", -1L)

        val dropped = NativeStringDecoder.decodeString(ByteArray(0), 87)
        assertFalse(ShadowLog.getLogs().any { it.msg.contains(dropped) })
    }
}
