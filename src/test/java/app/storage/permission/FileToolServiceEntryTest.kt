/*
 * Checks that the router hands out, under Typed, one entry of type 90001 that is a
 * FileToolServiceEntry with the expected drawable resources and page count.
 */
package app.storage.permission

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.bridge.ServiceLocator
import app.hub.AppRouter
import app.model3.Typed
import com.dlsj.phonehelper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileToolServiceEntryTest {

    @Test
    fun routerHandsOutTheFileToolTabWithItsIcons() {
        AppRouter.init(ApplicationProvider.getApplicationContext())

        // single fails unless exactly one Typed service has that type; the cast then fails if that
        // service is another class.
        val entry = ServiceLocator.getServices(Typed::class.java).single { it.type == 90001 } as FileToolServiceEntry

        assertEquals(R.drawable.emo, entry.getTitleRes())
        assertEquals(R.drawable.bz9, entry.getLayoutRes())
        assertEquals(90001, entry.getPageCount())
    }
}
