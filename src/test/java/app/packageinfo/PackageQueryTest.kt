/*
 * Checks, under Robolectric, that the package query service the router hands out after
 * AppRouter.init lists the installed packages and answers an unknown package with an empty entry
 * list and a null download record.
 */
package app.packageinfo

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.bridge.ServiceLocator
import app.hub.AppRouter
import app.module.entry.PackageQueryService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PackageQueryTest {

    @Test
    fun routedServiceListsInstalledPackagesAndAnswersUnknownOnesEmpty() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The router must be set up before ServiceLocator can find the service; the !! on the next
        // line fails the test if it finds none.
        AppRouter.init(app)
        val service = ServiceLocator.getService(PackageQueryService::class.java)!!

        val packages = service.getCacheInfos(app)
        assertTrue(packages.any { it.label == app.packageName })

        assertEquals(emptyList<Any>(), service.getConfigEntries(app, "no.such.package"))
        assertEquals(null, service.getDownloadInfo(app, "no.such.package"))
    }
}
