/*
 * Checks two view models that read installed packages after AppRouter.init: SortedItemsViewModel
 * lists apps, and ContentViewModel loads one app's manifest as text. Both publish through LiveData
 * once background work is done, so each test polls with waitFor for up to 1 s.
 */
package app.list.sort

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.hub.AppRouter
import app.tabs.TabState
import com.dlsj.phonehelper.installApp
import com.dlsj.phonehelper.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PackageListViewModelsTest {

    @Test
    fun installedAppsAreListedNewestInstallFirst() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppRouter.init(app)
        // Install times of 1 000 and 9 000 give the newer package the larger install time.
        installApp(app, "com.example.older", 1_000L)
        installApp(app, "com.example.newer", 9_000L)

        val model = SortedItemsViewModel()
        model.loadSortedItems(app, TabState.Idle)
        waitFor(1_000) { model.itemsData.value != null }

        val names = model.itemsData.value!!.map { it.label }
        // Newest first means newer's index must be at least 0 and below older's. This also fails
        // if either package is missing: indexOf gives -1, which is outside the range or empties
        // it.
        assertTrue(names.indexOf("com.example.newer") in 0 until names.indexOf("com.example.older"))
    }

    @Test
    fun manifestOfAnAppIsLoadedAsXmlText() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppRouter.init(app)

        val model = ContentViewModel()
        model.loadContent(app, app.packageName)
        waitFor(1_000) { model.result.value != null }

        assertTrue(model.result.value!!.startsWith("<manifest"))
    }
}
