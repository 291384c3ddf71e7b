/*
 * Robolectric tests for one app's detail page (TabFragment2), its per-level ItemListFragment, and
 * AppMenuViewModel's item loading. Each test first registers a fake installed package through
 * storedApp and reads it back from the package query service's cache. A page's stop reaches the
 * thread's uncaught-exception handler rather than the commit call. uncaughtDuring therefore
 * captures it, and the tests assert on what the page had already set.
 */
package app.ui.itemlist

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.binding.base.holder.AppHolder
import app.cache.memory.KeyValueStore
import app.hub.AppRouter
import app.list.sort.AppMenuViewModel
import app.loader.LoadLevel
import app.module.entry.PackageQueryService
import app.bridge.ServiceLocator
import app.router.core.factory.TabFragment2Factory
import com.dlsj.phonehelper.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * One app's detail page (made by its route factory) and its level pages: the page titles itself with the
 * app it is handed and loads the app's basic facts, whose date pattern is a hidden text, so it stops there
 * before its level tabs; a level page shows the app in its header with its two actions, then stops at the
 * same pattern, as the level it is given is read under another hidden key than it is written.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDetailPagesTest {

    /** Runs [block] and idles the main looper, returning what reached the main thread's uncaught-exception handler. */
    private fun uncaughtDuring(block: () -> Unit): Throwable? {
        // Only the first throwable is kept, so a later failure that follows from it cannot replace
        // it.
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        var caught: Throwable? = null
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> if (caught == null) caught = e }
        try {
            block()
            // Stops waiting as soon as a throwable is caught; if none arrives, null is returned
            // and the callers' type checks fail.
            waitFor(500) { caught != null }
        } finally {
            // Restored in finally, so a throwing block or wait never leaves the capturing handler
            // on the thread for later tests.
            thread.uncaughtExceptionHandler = previous
        }
        return caught
    }

    /**
     * Installs one package with a single granted INTERNET permission into the shadow package
     * manager, then returns the cached entry whose label equals that package name; first throws if
     * no entry matches.
     */
    private fun storedApp(app: Application) = runBlocking {
        AppHolder.application = app
        AppRouter.init(app)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.shown"
            requestedPermissions = arrayOf("android.permission.INTERNET")
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.shown"; sourceDir = "/nowhere/shown.apk" }
        })
        ServiceLocator.getService(PackageQueryService::class.java)!!.getCacheInfos(app).first { it.label == "com.example.shown" }
    }

    @Test
    fun detailPageTitlesItselfWithTheAppThenStopsAtTheBasicFactsDatePattern() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val info = storedApp(app)
        // The detail page looks its app up under this key; without it the page closes its
        // activity, as the next test shows.
        KeyValueStore.getInstance().put("app.util.codec.DecryptStringKt#31", info)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        // The cast fails if the factory builds a fragment of another type.
        val page = TabFragment2Factory().create(activity) as TabFragment2

        val stop = uncaughtDuring {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        }
        assertTrue(stop is IllegalArgumentException)
        // The title was set before the stop, so it still holds the package name.
        assertEquals(info.packageName, page.binding.title.text.toString())
    }

    @Test
    fun detailPageWithoutAStoredAppClosesItsActivity() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        // Nothing is stored under the detail page's key in this test, so the commit ends with the
        // activity finishing.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TabFragment2()).commitNow()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun levelPageShowsTheAppInItsHeaderThenStopsAtTheBasicFactsDatePattern() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val info = storedApp(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        // The model is scoped to the activity and posted before the page is added, so the page can
        // read the app from it when it starts.
        val model = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[AppMenuViewModel::class.java]
        model.postValue(info)
        val page = ItemListFragment.newInstance(LoadLevel.Low)

        val stop = uncaughtDuring {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        }
        assertTrue(stop is IllegalArgumentException)
        val header = page.binding.header
        val title = header.findViewById<android.widget.TextView>(com.dlsj.phonehelper.R.id.app_header_title)!!
        assertEquals(info.packageName, title.text.toString())
        val actions = header.findViewById<RecyclerView>(com.dlsj.phonehelper.R.id.app_header_list)!!.adapter!!
        // The header's action list holds exactly two entries.
        assertEquals(2, actions.itemCount)
    }

    @Test
    fun permissionsLevelListsTheAppsRequestedPermissionsOnce() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val info = storedApp(app)
        val model = AppMenuViewModel()
        model.postValue(info)
        // At LoadLevel.Low the items are the app's requested permissions, here only INTERNET.
        val first = model.loadItems(app, LoadLevel.Low.level, info)
        assertEquals(listOf("android.permission.INTERNET"), first.map { it.name })
        // The identity check shows that a repeated load with the same arguments returns the first
        // list object itself, not a rebuilt copy.
        assertTrue(first === model.loadItems(app, LoadLevel.Low.level, info))
    }
}
