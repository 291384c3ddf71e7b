package com.lorrinor.app

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.common.core.util.prefs.PrefsUtil
import app.core.runtime.lifecycle.tracking.InstallTimeStore
import app.hub.AppRouter
import app.binding.base.holder.AppHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @Test
    fun startFromManifestRunsTheInitChain() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app is MainApplication)

        // the process module started the router and the app holder
        assertSame(app, AppRouter.getContext())
        assertSame(app, AppHolder.application)
        // the key-value store module set up MMKV in the files dir and registered the store
        assertEquals(java.io.File(app.filesDir, "mmkv").absolutePath, MMKV.getRootDir())
        // the session check recorded the first start in that store
        assertTrue(InstallTimeStore.instance.installTime > 1000L)
        // WorkManager was initialised by the delegate
        assertNotNull(WorkManager.getInstance(app))
    }

    @Test
    fun storedValueIsReadBackFromItsFile() {
        ApplicationProvider.getApplicationContext<android.app.Application>()
        PrefsUtil.putString("start_test_key", "kept")
        assertEquals("kept", PrefsUtil.getString("start_test_key", ""))
        // a fresh MMKV instance over the same file reads the value back
        val field = MMKV::class.java.getDeclaredField("instances").apply { isAccessible = true }
        (field.get(null) as MutableMap<*, *>).clear()
        assertEquals("kept", PrefsUtil.getString("start_test_key", ""))
    }
}
