/*
 * Makes and starts the manifest's Application through StartScreen and expects its onCreate to stop
 * inside isAppForeground. It then checks the state left by the modules that ran first: the router
 * and holder contexts, the MMKV root, the recorded install time and WorkManager. It ends by
 * writing through PrefsUtil and reading the value back after MMKV's instance cache is cleared.
 */
package com.lorrinor.app

import android.app.Application
import androidx.work.WorkManager
import app.binding.base.holder.AppHolder
import app.common.core.util.prefs.PrefsUtil
import app.core.runtime.lifecycle.tracking.InstallTimeStore
import app.hub.AppRouter
import com.dlsj.phonehelper.StartScreen
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The manifest's Application, started as Android starts it (attach, then onCreate), the way the
 * start command does it. Its start stops where the program asks for a system service under a
 * hidden name (a decoder stand-in's text names none); what it set going before that is checked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplicationStartTest {

    private fun startManifestApplication(): Application {
        val app = StartScreen.createManifestApplication()
        // assertThrows returns the exception, so its stack can be searched; a stop anywhere other
        // than isAppForeground fails the test.
        val stop = assertThrows(NullPointerException::class.java) { app.onCreate() }
        assertTrue(stop.stackTrace.any { it.methodName == "isAppForeground" })
        return app
    }

    @Test
    fun startRunsTheInitChainUpToTheHiddenServiceName() {
        val app = startManifestApplication()
        assertTrue(app is MainApplication)
        // the process module started the router and the app holder
        assertSame(app, AppRouter.getContext())
        assertSame(app, AppHolder.application)
        // the key-value store module set up MMKV in the files dir
        assertEquals(java.io.File(app.filesDir, "mmkv").absolutePath, MMKV.getRootDir())
        // the session check recorded the first start in that store
        assertTrue(InstallTimeStore.instance.installTime > 1000L)
        // WorkManager was initialised by the delegate
        assertNotNull(WorkManager.getInstance(app))

        // a value stored through the started key-value store is read back from its file
        PrefsUtil.putString("start_test_key", "kept")
        assertEquals("kept", PrefsUtil.getString("start_test_key", ""))
        // a fresh MMKV instance over the same file reads the value back
        val field = MMKV::class.java.getDeclaredField("instances").apply { isAccessible = true }
        (field.get(null) as MutableMap<*, *>).clear()
        assertEquals("kept", PrefsUtil.getString("start_test_key", ""))
    }
}
