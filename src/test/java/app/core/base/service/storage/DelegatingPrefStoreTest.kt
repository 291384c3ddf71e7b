/*
 * Checks three things about storage. After plugin init, KeyValueStore hands out
 * DelegatingPrefStore, and PrefsUtil writes reach its MMKV store. Once the delegate's lazy value
 * is cleared, it falls back to a PreferenceStore. PreferenceStore also returns arbitrary bytes
 * unchanged. The fallback test sets LazySingleton's private value field by reflection and restores
 * it in finally, so later tests see the registered store again.
 */
package app.core.base.service.storage

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.common.core.util.prefs.KeyValueStore
import app.common.core.util.prefs.PreferenceStore
import app.common.core.util.prefs.PrefsUtil
import app.core.startup.plugin.manager.PluginManager2
import app.lib.common.lazy.LazySingleton
import app.modules.base.startup.MmkvStore
import com.tencent.mmkv.resetMmkv
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DelegatingPrefStoreTest {

    @After
    fun tearDown() = resetMmkv()

    @Test
    fun theStartRegistersMmkvBehindTheDelegatingStore() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PluginManager2.getInstance().initPlugins(app, app, app.packageName)

        assertSame(DelegatingPrefStore.instance, KeyValueStore.instance())
        val store = DelegatingPrefStore.instance.getValue()
        assertTrue(store is MmkvStore)
        PrefsUtil.putLong("delegating_key", 42L)
        // Reading straight from the MMKV store proves the PrefsUtil write went through the
        // delegate.
        assertEquals(42L, store!!.getLong("delegating_key", 0L))
    }

    @Test
    fun withNoStoreRegisteredItFallsBackToSharedPreferences() {
        AppContextHolder.setContext(ApplicationProvider.getApplicationContext())
        val registered = DelegatingPrefStore.instance.getValue()
        val value = LazySingleton::class.java.getDeclaredField("value").apply { isAccessible = true }
        // With value null, the next getValue must produce a store again. The test expects that
        // store to be a PreferenceStore.
        value.set(DelegatingPrefStore.instance, null)
        try {
            PrefsUtil.putBoolean("delegating_flag", true)

            assertTrue(DelegatingPrefStore.instance.getValue() is PreferenceStore)
            assertTrue(PrefsUtil.getBoolean("delegating_flag", false))
        } finally {
            // Puts back the registered store, even when an assert fails.
            value.set(DelegatingPrefStore.instance, registered)
        }
    }

    @Test
    fun sharedPreferencesStoreGivesBackTheBinaryBytesItWasGiven() {
        AppContextHolder.setContext(ApplicationProvider.getApplicationContext())
        // Includes 0x00 and bytes above 0x7f that are not valid UTF-8 alone, so a text-based round
        // trip would show up here.
        val bytes = byteArrayOf(0x1f, 0x8b.toByte(), 0x00, 0xff.toByte(), 0x41)
        val store = PreferenceStore()
        store.putBytes("binary_key", bytes)

        assertArrayEquals(bytes, store.getBytes("binary_key"))
    }
}
