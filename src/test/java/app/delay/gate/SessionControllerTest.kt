/*
 * Starts the session gate with MMKV and the context holder ready, then runs the main looper. The
 * test checks that the gate answers true exactly once, that the lazy delegator is ready, and that
 * a start time no earlier than the moment before the call is stored.
 */
package app.delay.gate

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.client.core.feature.delegate.LazyDelegator
import app.util.codec.decodeString
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages), so that the MMKV root this test sets is not the one the start tests see.
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mmkv"])
class SessionControllerTest {

    @Test
    fun withoutNetworkTheGateOpensAtOnceAndRecordsTheTime() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // MMKV is initialized before the gate runs because the gate's time goes to the default
        // MMKV store, which the last assertion reads.
        MMKV.initialize(app)
        AppContextHolder.setContext(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Taken before start, so any time the gate stores during the call is at least this value.
        val before = System.currentTimeMillis()
        val results = mutableListOf<Boolean>()

        // The connectivity service is looked up by a hidden name, so no network is seen: no wait.
        SessionController.instance.start(activity) { results += it }
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one callback, carrying true: a second call or a false answer would fail the list
        // comparison.
        assertEquals(listOf(true), results)
        assertTrue(LazyDelegator.isReady())
        // setCountF's key, read through the same decoder call the store writes with.
        assertTrue(MMKV.defaultMMKV().decodeLong(decodeString(byteArrayOf(), 201), 0L) >= before)
    }
}
