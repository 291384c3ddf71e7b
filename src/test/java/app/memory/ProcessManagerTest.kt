/*
 * Checks that getReleasedMemoryMb reports the rise in available memory between two readings. The
 * context given to AppContextHolder returns the same ActivityManager for any service name and
 * raises its availMem by 1,048,576 bytes, one MB, on each look-up. The expected 2 therefore means
 * the two readings compared are two look-ups apart.
 */
package app.memory

import android.app.ActivityManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProcessManagerTest {

    @Test
    fun releasedMemoryIsTheRiseInAvailableMemory() {
        val am = ApplicationProvider.getApplicationContext<Application>().getSystemService(ActivityManager::class.java)!!
        val info = ActivityManager.MemoryInfo()
        // the manager sits at a hidden service name; each look-up of it finds 1 MB more free memory
        AppContextHolder.setContext(object : Application() {
            override fun getSystemService(name: String): Any {
                info.availMem += 1048576
                shadowOf(am).setMemoryInfo(info)
                return am
            }
        })
        // A delta of 0 demands exactly 2f.
        assertEquals(2f, ProcessManager.getReleasedMemoryMb(), 0f)
    }
}
