/*
 * Obtains the EventService routed at "/proxy/web/scroll/callback" and dispatches addresses to it.
 * The test checks that AppPrefs' secondary flag is set only by an address carrying the text the
 * page names.
 */
package app.feature.device.info.lookup

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.feature.tools.main.prefs.AppPrefs
import app.module.common.service.event.EventService
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScrollCallbackRouteTest {

    @Test
    fun routedScrollEventSetsTheFlagItsPageNames() {
        AppContextHolder.setContext(ApplicationProvider.getApplicationContext())
        val service = ARouter.getInstance().build("/proxy/web/scroll/callback").navigation() as EventService

        service.dispatch("https://example.org/other")
        service.dispatch("")
        // Neither an unrelated address nor an empty one sets the flag.
        assertFalse(AppPrefs.INSTANCE.isSecondaryFlag())

        // The page names the flag by a hidden text; here the decoder stand-in's text for it.
        service.dispatch("https://example.org/app.util.codec.text.strings.DecryptStringKt#239")
        // Once the matching address is dispatched, the flag reads true from AppPrefs.INSTANCE.
        assertTrue(AppPrefs.INSTANCE.isSecondaryFlag())
    }
}
