/*
 * Checks that MmkvPrefs.init3 sets the key-value store's root to the mmkv folder under the app's
 * files directory and stamps the launch clock. It then writes, reads, defaults and removes values.
 * resetMmkv runs after the test so the store's process-wide setup does not carry into the next
 * one.
 */
package app.assets.crypt

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.resetMmkv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MmkvPrefsTest {
    @After
    fun tearDown() {
        resetMmkv()
    }

    @Test
    fun initSetsUpTheStoreAndValuesReadBackFromIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // init3 comes first; the puts and gets below all go through the store it sets up.
        MmkvPrefs.init3(app)
        assertEquals(java.io.File(app.filesDir, "mmkv").absolutePath, MMKV.getRootDir())
        assertTrue(SessionClock.sharedInstance().secondsSinceLastLaunch < 5) // the launch clock stamps this launch

        MmkvPrefs.putString2("user", "u1")
        MmkvPrefs.putLong2("seen", 42L)
        assertEquals("u1", MmkvPrefs.getString3("user", ""))
        assertEquals(42L, MmkvPrefs.getLong3("seen", 0L))
        // A key never written returns the given default, 7.
        assertEquals(7, MmkvPrefs.getInt3("absent", 7))

        assertTrue(MmkvPrefs.containsKey("user"))
        MmkvPrefs.remove2("user")
        assertFalse(MmkvPrefs.containsKey("user"))
    }
}
