/*
 * Checks that updateId ignores an empty id and stores a non-empty one in MmkvPrefs, as its
 * name-based UUID, under a decoded key; MMKV is reset after the test.
 */
package app.device.id

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.assets.crypt.MmkvPrefs
import com.lorrinor.nativecodec.NativeStringDecoder
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.resetMmkv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceIdentifierTest {
    @After
    fun tearDown() {
        resetMmkv()
    }

    @Test
    fun firstEmptyIdIsSkippedThenAGivenIdIsStoredAsItsUuid() {
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
        val key = NativeStringDecoder.decode(byteArrayOf(), 209)
        val identifier = DeviceIdentifier()

        identifier.updateId("")
        // After the empty id the key is absent, not merely set to an empty value.
        assertFalse(MmkvPrefs.containsKey(key))

        identifier.updateId("login-1")
        // UUID.nameUUIDFromBytes gives the same UUID for the same bytes every time, so "login-1"
        // always maps to one stored value.
        assertEquals(UUID.nameUUIDFromBytes("login-1".toByteArray()).toString(), MmkvPrefs.getString3(key, ""))
    }
}
