/*
 * Checks WifiCheckViewModel's fetch when its first probe cannot reach the Wi-Fi service. The list
 * holds three probes, with only the first left running, the loading flag ends false, and the
 * status text matches NativeStringDecoder's result for the same arguments.
 */
package app.cache.loader

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.session.token.check.Probe
import app.databinding.mapper.activity.ActivityTracker
import com.lorrinor.nativecodec.NativeStringDecoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WifiCheckViewModelTest {

    @Test
    fun fetchListsTheThreeProbesAndStopsAtTheHiddenWifiServiceName() {
        // init holds the application, then stops at its own hidden service name, as at the program's start.
        runCatching { ActivityTracker.init(false, ApplicationProvider.getApplicationContext()) }
        val vm = WifiCheckViewModel()
        vm.fetch()
        shadowOf(Looper.getMainLooper()).idle()
        // The first probe asks for the Wi-Fi service under a hidden name and finds none: the run stops there.
        assertEquals(listOf(Probe.STATE_RUNNING, Probe.STATE_IDLE, Probe.STATE_IDLE), vm.items.value!!.map { it.state })
        assertEquals(false, vm.loading.value)
        assertEquals(NativeStringDecoder.decode(byteArrayOf(), 171), vm.statusText())
    }
}
