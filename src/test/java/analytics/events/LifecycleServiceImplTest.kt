/*
 * Checks that the AppLifecycleListener2 entry of the generated service table starts the analytics
 * dispatcher. Calling that entry's init raises the int under firstStartKey from 0 to 1, the same
 * record that a direct dispatcher init makes.
 */
package analytics.events

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.assets.crypt.MmkvPrefs
import app.callback.AppLifecycleListener2
import com.belderex.core.ServiceRegistry
import com.lorrinor.nativecodec.NativeStringDecoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own sandbox (analytics.events instrumented too), so the dispatcher singleton starts uninitialised.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mmkv", "analytics.events"])
class LifecycleServiceImplTest {

    // The plug-in host reads the generated service table and hands the application's start to each lifecycle service.
    @Test
    fun theTablesLifecycleServiceStartsTheAnalyticsDispatcher() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        MmkvPrefs.init3(context)
        val firstStartKey = NativeStringDecoder.decodeString(byteArrayOf(), 222)
        assertEquals(0, MmkvPrefs.getInt3(firstStartKey, 0))

        // The !! and get(0) fail the test at once when the table holds no lifecycle service, and
        // the cast assumes the first entry is one.
        val service = ServiceRegistry().map[AppLifecycleListener2::class.java]!!.get(0) as AppLifecycleListener2
        service.init(context)

        assertEquals(1, MmkvPrefs.getInt3(firstStartKey, 0))
    }
}
