/*
 * Installs two packages in Robolectric's package manager, one flagged as a system app, and loads
 * them through InstalledAppsViewModel. Its flow is collected on an unconfined coroutine. The
 * single loaded item is then bound to an AppListAdapter row. Binding throws
 * IllegalArgumentException partway, and the test checks that the name and icon were already set on
 * the row by then.
 */
package app.databinding.mapping.mode

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.databinding.mapping.binding.ItemAppBinding
import app.databinding.mapping.model.AppItem
import app.databinding.mapping.viewmodel.InstalledAppsViewModel
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppListAdapterTest {

    @Test
    fun installedAppsAreListedAndARowShowsNameAndIconThenStopsAtTheHiddenDatePattern() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.setContext(app)
        // A user app with firstInstallTime 5000, which the loaded item later reports as its size.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.user"
            firstInstallTime = 5_000L
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.user" }
        })
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            // FLAG_SYSTEM marks this package as a system app, and the loaded list leaves it out.
            packageName = "com.example.system"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.system"; flags = ApplicationInfo.FLAG_SYSTEM }
        })

        val model = InstalledAppsViewModel()
        // Synchronized because the flow may emit on another thread while the test reads the list.
        val apps = Collections.synchronizedList(mutableListOf<AppItem>())
        // Unconfined starts the collector right away in the calling thread, so it is subscribed
        // before loading starts.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { model.appFlow.collect { apps.add(it) } }
        model.loadInstalledApps()
        // Polls up to 100 times, about 2 s in all, sleeping and draining the main looper while
        // loadingState is not true; once it is true, the remaining rounds do nothing.
        repeat(100) {
            if (model.loadingState.value != true) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        }
        // Cancels the collector so the coroutine does not outlive the test.
        collector.cancel()
        assertEquals(listOf("com.example.user"), apps.map { it.packageName })
        assertEquals(5_000L, apps[0].size)

        val adapter = AppListAdapter()
        adapter.setList(apps)
        // Creates a row for view type 0 under a bare FrameLayout parent.
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        assertThrows(IllegalArgumentException::class.java) { adapter.onBindViewHolder(holder, 0) }
        // Read after the throw: the row fields set before it remain in place.
        val row = (holder as BaseDataBindingHolder<ItemAppBinding>).dataBinding!!
        assertEquals("com.example.user", row.appName.text.toString())
        assertSame(apps[0].icon, row.icon.drawable)
    }
}
