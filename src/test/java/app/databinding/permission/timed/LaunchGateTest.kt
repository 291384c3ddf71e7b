package app.databinding.permission.timed

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleOwner
import app.ads.sdk.core.api.result.model.AdResult
import app.cache.observer.ListenerFacade
import app.event.handler.CacheCallback
import app.event.handler.CacheObserver
import app.lifecycle.bridge.ObserverBridge
import app.scan.ScanViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import permission.gate.AccessGate
import java.time.Duration

/** The splash's launch checks (ScanViewModel.runChecks): permissions, then the launch gate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LaunchGateTest {

    /** The splash as the checks see it (the splash's own base gets no view here: hidden inflate name). */
    class Splash : Fragment(), AccessGate {
        override fun hostActivity(): FragmentActivity = requireActivity()
    }

    @Test
    fun splashChecksPassAfterTheMinimumTimeOnceBothAdFlagsAnswer() {
        ListenerFacade.lazyInstance.setManager(ObserverBridge()) // as the startup module sets it
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val splash = Splash()
        activity.supportFragmentManager.beginTransaction().add(splash, null).commitNow()
        val checks = ScanViewModel()
        var result: Result<Boolean>? = null
        activity.lifecycleScope.launch { result = checks.runChecks(splash) }
        shadowOf(Looper.getMainLooper()).idle()

        // no permission is requested, so that check passes; the gate holds the splash its minimum 10 s
        assertEquals(50, checks.progress.value)
        assertNull(result)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // ads stay off until the SDK is loaded: each flag's unit reports missing, which lets the gate pass
        assertEquals(100, checks.progress.value)
        assertEquals(true, result!!.getOrNull())
    }

    @Test
    fun anOwnerDestroyedBeforeItResumesGivesAFailureResult() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        var result: Result<Unit>? = null
        MainScope().launch { result = controller.get().runWhenResumed {} }
        shadowOf(Looper.getMainLooper()).idle()
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(result!!.exceptionOrNull() is androidx.lifecycle.LifecycleDestroyedException)
    }

    /** Keeps each observed flag's callback; the test answers them. */
    class Flags : CacheObserver {
        val callbacks = LinkedHashMap<String, CacheCallback>()
        override fun hasCache(adUnitId: String) = false
        override fun observeCached(lifecycleOwner: LifecycleOwner, adUnitId: String, callback: CacheCallback) {}
        override fun observeCachedNative(lifecycleOwner: LifecycleOwner, adUnitId: String, host: ads.bridge.ActivityHost,
            container: app.sdk.core.ads.nativead.render.AdViewBinder?, callback: CacheCallback) {}
        override fun observeCache(lifecycleOwner: LifecycleOwner, adUnitId: String, adUnit: CacheCallback) {
            callbacks[adUnitId] = adUnit
        }
        override fun observeCacheInHost(lifecycleOwner: LifecycleOwner, adUnitId: String, host: ads.bridge.ActivityHost, callback: CacheCallback) {}
        override fun fetchAdInfo(context: android.content.Context, vararg adUnitIds: String) {}
    }

    @Test
    fun gateWaitsForTheFirstFlagToCloseBeforeItObservesTheSecond() {
        val flags = Flags()
        ListenerFacade.lazyInstance.setManager(flags)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Result<Boolean>? = null
        activity.lifecycleScope.launch { result = LaunchGate(false, 0L, activity).checkPermission() }
        shadowOf(Looper.getMainLooper()).idle()

        // a loaded ad does not open the gate; only the first flag is observed meanwhile
        val first = flags.callbacks.values.single()
        first.onLoaded(AdResult(flags.callbacks.keys.single()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, flags.callbacks.size)
        assertNull(result)

        first.onShowCallback(AdResult(flags.callbacks.keys.single()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, flags.callbacks.size)
        assertNull(result)
        flags.callbacks.values.last().onMissing(AdResult(flags.callbacks.keys.last()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, result!!.getOrNull())
    }
}
