/*
 * Checks how ObserverBridge, installed as the manager behind ListenerFacade, answers observeSingle
 * for an activity and a unit: which of the callback's four methods fire, and in what order. A unit
 * from the set requested while ads are off is passed to the ad layer, whose load fails at once.
 * Any other unit is answered directly, without a request.
 */
package app.lifecycle.bridge

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.ads.sdk.core.api.result.model.AdResult
import app.cache.observer.ListenerFacade
import app.event.handler.CacheCallback
import app.util.codec.text.core.StringCodec
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObserverBridgeTest {

    private val events = mutableListOf<String>()

    /**
     * Records each callback as a string. onRequest and onShowCallback log texts without the unit,
     * so the expected lists tell the four callbacks apart by text alone.
     */
    private val callback = object : CacheCallback() {
        override fun onLoaded(result: AdResult) { events.add("loaded " + result.posId) }
        override fun onRequest(result: AdResult) { events.add("ended, resumed") }
        override fun onMissing(result: AdResult) { events.add("failed " + result.posId) }
        override fun onShowCallback(result: AdResult) { events.add("failed, resumed") }
    }

    @Before
    fun install() {
        // Each test installs a fresh ObserverBridge as the facade's manager, so the later calls
        // through ListenerFacade.getInstance() reach it.
        ListenerFacade.lazyInstance.setManager(ObserverBridge())
    }

    @Test
    fun requestedUnitGoesToTheAdLayerAndReportsItsFailure() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // One of the two units that are requested while ads are off.
        val unit = StringCodec.decode(byteArrayOf(), 164)

        ListenerFacade.getInstance().observeSingle(activity, unit, callback)
        // Runs the queued main-looper work, so callbacks posted during the load arrive before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()

        // The ad layer is not started, so its load fails and ends at once.
        assertEquals(listOf("failed $unit", "failed, resumed", "loaded $unit", "ended, resumed"), events)
    }

    @Test
    fun whileAdsAreOffOtherUnitsAreNotRequested() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        ListenerFacade.getInstance().observeSingle(activity, "splash", callback)
        shadowOf(Looper.getMainLooper()).idle()

        // Only onLoaded and then onMissing fire, and neither of the resumed entries appears, so no
        // request reached the ad layer.
        assertEquals(listOf("loaded splash", "failed splash"), events)
    }
}
