/*
 * Runs two detail-section loaders, AppUsageCollector and RecordLoader, against the cache info that
 * PackageQueryService holds for the test app itself. AppHolder and AppRouter are set before the
 * service is looked up. The first loader is expected to throw where it builds its date format, and
 * the second to return an empty list.
 */
package app.loader

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.binding.base.holder.AppHolder
import app.bridge.ServiceLocator
import app.hub.AppRouter
import app.module.entry.PackageQueryService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DetailSectionsTest {

    @Test
    fun basicSectionStopsAtItsDatePatternAndSignatureSectionIsEmptyWithoutSignature() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppHolder.application = app
        AppRouter.init(app)
        // The service is found through ServiceLocator. first throws if the test app is not among
        // its cached infos, so a missing entry fails the test before either loader runs.
        val info = ServiceLocator.getService(PackageQueryService::class.java)!!
            .getCacheInfos(app).first { it.label == app.packageName }

        // The basic section's date pattern is a hidden text, which SimpleDateFormat refuses: it stops there.
        assertThrows(IllegalArgumentException::class.java) {
            // loadItems suspends, so it needs its own runBlocking inside the lambda that
            // assertThrows calls.
            runBlocking { AppUsageCollector().loadItems(app, info) }
        }

        // The package carries no signing certificate here, so the service answers none.
        assertEquals(emptyList<Any>(), RecordLoader().loadItems(app, info))
    }
}
