/*
 * Robolectric test that runs the plugin manager's start sequence on the test application and
 * checks two shared singletons afterwards: the context holder and the listener facade's lazy
 * instance.
 */
package com.GarlaTix.startup.init

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.cache.observer.ListenerFacade
import app.core.startup.plugin.manager.PluginManager2
import com.tencent.mmkv.resetMmkv
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppStartupInitializerTest {

    // the modules' start set up the key-value store in this test's files dir
    @After
    fun tearDown() = resetMmkv()

    @Test
    fun applicationCreateSetsTheContextHolderAndTheAdCacheManager() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val plugins = PluginManager2.getInstance()
        // initPlugins runs before dispatchOnCreate; the application is passed as both context
        // arguments.
        plugins.initPlugins(app, app, app.packageName)

        plugins.dispatchOnCreate(app)

        assertSame(app, AppContextHolder.getApplication())
        // No entry for splash_unit is present in the facade's lazy instance after the start.
        assertFalse(ListenerFacade.lazyInstance.contains("splash_unit"))
    }
}
