package app.assets.crypt

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegionConfigTest {
    @Test
    fun theAddressStopsAtTheRegionCodesHiddenLabel() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // as RemoteConfigLoader calls it: with no region code in the meta-data, the code un-XORs its hidden
        // label, whose bytes are not in the code (an empty array)
        assertThrows(ArrayIndexOutOfBoundsException::class.java) {
            RegionConfig.initialize(app, false, "cfg", "a1")
        }
    }
}
