package app.list.sort

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.ApplicationInfo
import androidx.test.core.app.ApplicationProvider
import app.hub.AppRouter
import app.tabs.TabState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PackageListViewModelsTest {

    private fun install(app: Application, name: String, installed: Long) {
        val info = PackageInfo().apply {
            packageName = name
            firstInstallTime = installed
            applicationInfo = ApplicationInfo().apply { packageName = name; sourceDir = "/nowhere/$name.apk" }
        }
        shadowOf(app.packageManager).installPackage(info)
    }

    @Test
    fun installedAppsAreListedNewestInstallFirst() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppRouter.init(app)
        install(app, "com.example.older", 1_000L)
        install(app, "com.example.newer", 9_000L)

        val model = SortedItemsViewModel()
        model.loadSortedItems(app, TabState.Idle)
        repeat(50) {
            if (model.itemsData.value == null) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        }

        val names = model.itemsData.value!!.map { it.label }
        assertTrue(names.indexOf("com.example.newer") in 0 until names.indexOf("com.example.older"))
    }

    @Test
    fun manifestOfAnAppIsLoadedAsXmlText() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppRouter.init(app)

        val model = ContentViewModel()
        model.loadContent(app, app.packageName)
        repeat(50) {
            if (model.result.value == null) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        }

        assertTrue(model.result.value!!.startsWith("<manifest"))
    }
}
