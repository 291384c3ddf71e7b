/*
 * Tests WelcomeDialogFragment shown through showConsent. Accepting hands Activity.RESULT_OK on,
 * removes the dialog and writes timestamps to MMKV and KeyValueStore. Declining hands -2 on and
 * leaves the KeyValueStore entry at 0. A third test builds the agreement message with
 * SharePayloadBuilder and reads the resulting browser request from ExpiringCache.shared.
 */
package app.feature.welcome

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.databinding.mapper.binding.FragmentWelcomeBinding
import app.cache.KeyValueStore
import app.cache.scheduler.ExpiringCache
import app.feature.common.browser.web.RouteNavigator
import app.memory.SharePayloadBuilder
import com.lorrinor.nativecodec.NativeStringDecoder
import app.util.codec.decodeString
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.resetMmkv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelcomeDialogFragmentTest {
    private val results = mutableListOf<Int>()
    private lateinit var dialog: WelcomeDialogFragment
    private lateinit var binding: FragmentWelcomeBinding

    @Before
    fun showDialog() {
        // Runs before each test, so every test works on a newly shown dialog with an empty results
        // list.
        dialog = WelcomeDialogFragment.newInstance()
        binding = showConsent(dialog, "welcome", results)
    }

    @After
    fun tearDown() = resetMmkv()

    @Test
    fun acceptStoresTheConsentAndHandsOnOk() {
        assertEquals(app().getText(com.dlsj.phonehelper.R.string.w9t).toString(), binding.linkText.text.toString())
        // Both lists are expected to hold two rows each.
        assertEquals(2, binding.firstList.adapter!!.itemCount)
        assertEquals(2, binding.secondList.adapter!!.itemCount)

        binding.startButton.performClick()
        // idleFor runs the tasks due within the next 600 ms, not only those due now, so a result
        // posted with a delay still arrives before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        // One answer, RESULT_OK, and then the dialog is gone.
        assertEquals(listOf(Activity.RESULT_OK), results)
        assertFalse(dialog.isAdded)
        // Both stores are written under the keys their setters use (their getters read other hidden keys).
        assertTrue(MMKV.defaultMMKV().decodeLong(decodeString(byteArrayOf(), 137), 0L) > 0)
        assertTrue(KeyValueStore.getLong(decodeString(byteArrayOf(), 219)) > 0)
    }

    @Test
    fun declineHandsOnMinusTwoAndStoresNothing() {
        binding.cancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(-2), results)
        assertFalse(dialog.isAdded)
        // After decline, the key that accept fills still reads 0.
        assertEquals(0L, KeyValueStore.getLong(decodeString(byteArrayOf(), 219)))
    }

    @Test
    fun agreementLinkHandsTheBuiltMessageToTheBrowser() {
        // Builds the message and opens the browser route, which leaves the request in
        // ExpiringCache.shared.
        SharePayloadBuilder.copyAppInfo()

        // The route the browser is opened under is a hidden path and finds nothing; the request waits in the hand-off map.
        val request = ExpiringCache.shared[NativeStringDecoder.decodeString(byteArrayOf(), 85)] as RouteNavigator.RouteRequest
        // The request's path carries the app's name from the app_name resource.
        assertTrue(request.path.contains(app().getString(com.dlsj.phonehelper.R.string.app_name)))
    }

    private fun app() = ApplicationProvider.getApplicationContext<Application>()
}
