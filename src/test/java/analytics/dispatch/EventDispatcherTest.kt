/*
 * Checks that the analytics dispatcher's first init raises the int stored under firstStartKey from
 * 0 to 1. The MMKV packages are instrumented so the store runs inside the sandbox, and init3 has
 * to run before the key is read.
 */
package analytics.dispatch

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.assets.crypt.MmkvPrefs
import com.lorrinor.nativecodec.NativeStringDecoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mmkv"])
class EventDispatcherTest {

    @Test
    fun firstInitIsRecorded() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        MmkvPrefs.init3(context)
        val firstStartKey = NativeStringDecoder.decodeString(byteArrayOf(), 222)
        // A value of 0 proves nothing was stored earlier, so the 1 below comes from this init.
        assertEquals(0, MmkvPrefs.getInt3(firstStartKey, 0))

        EventDispatcher.getInstance().init(context)

        assertEquals(1, MmkvPrefs.getInt3(firstStartKey, 0))
    }
}
