/*
 * Runs each launch and routing screen once under Robolectric and checks where it goes next.
 * Forwarding screens get an intent plus shared state (ExpiringCache entries, RouteTable routes,
 * the launch session, MMKV). They are then asserted on the activity they start and on finishing
 * themselves. Two screens are expected to stop with an exception, and those tests check the
 * exception's type and the method it came from. The session and MMKV are shared singletons, so the
 * tests that set them clear them again.
 */
package com.pelvono.route.forward

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.cache.scheduler.ExpiringCache
import app.common.core.util.prefs.KeyValueStore
import app.modules.base.startup.MmkvStore
import app.core.ui.base.LaunchConfigManager
import app.main.feature.nav.route.RouteTable
import app.util.codec.text.decode.decodeString
import com.GarlaTix.oooo.splash.SplashActivity
import com.airbnb.lottie.LottieAnimationView
import com.app.main.activity.HostActivity
import com.dlsj.phonehelper.R
import com.galsavo.DeepLinkActivity
import com.lorrinor.nativecodec.NativeStringDecoder
import com.tencent.mmkv.MMKV
import com.secure.strings.runtime.decodeString as secureDecodeString
import com.tencent.mmkv.resetMmkv
import com.welvidor.container.ContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LaunchScreensTest {

    @Test
    fun forwardsToTheCachedScreenWithIntentExtrasOrCachedOnes() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The next screen's class and a channel string go into the shared cache under keys from
        // the decoder. The intent carries only one extra, so the channel asserted below can only
        // come from the cache.
        ExpiringCache.shared.put(NativeStringDecoder.decodeString(byteArrayOf(), 96), ContainerActivity::class.java)
        ExpiringCache.shared.put(NativeStringDecoder.decodeString(byteArrayOf(), 0), "channel-7")
        val intent = Intent(context, RouteForwardActivity::class.java)
            .putExtra(decodeString(byteArrayOf(), 63), "reward")

        val activity = Robolectric.buildActivity(RouteForwardActivity::class.java, intent).setup().get()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, next.component!!.className)
        // This value came in on the intent and the next one came from the cache, so both sources
        // reach the started screen.
        assertEquals("reward", next.getStringExtra(NativeStringDecoder.decodeString(byteArrayOf(), 230)))
        assertEquals("channel-7", next.getStringExtra(decodeString(byteArrayOf(), 69)))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun splashLoopsItsAnimationForTheSessionTimeAndStopsAtTheHiddenAssetName() {
        // The splash derives its animation's repeat count from this session time; the session is
        // set before setup and cleared in finally, so the next test starts without one.
        LaunchConfigManager.peekInstance().session = LaunchConfigManager.Session(3)
        val controller = Robolectric.buildActivity(SplashActivity::class.java)
        var stop: Throwable? = null
        try {
            controller.setup()
            // Fifty rounds of a 20 ms sleep and an idle give the splash about a second of real
            // time to post and run its work; an IllegalStateException from setup or a looper task
            // ends the rounds and is kept.
            for (i in 0 until 50) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        } catch (e: IllegalStateException) {
            stop = e
        } finally {
            LaunchConfigManager.peekInstance().session = null
        }

        val view = controller.get().findViewById<LottieAnimationView>(R.id.xg7)!!
        // With a session of 3, (3 - 1) * 1000 / 450 = 2000 / 450 = 4 in integer division, so the
        // animation repeats 4 times.
        assertEquals((3 - 1) * 1000 / 450, view.repeatCount)
        // stop stays null if nothing was thrown, and then this line fails with a
        // NullPointerException rather than a false assert.
        assertTrue(stop!!.cause.toString().contains(NativeStringDecoder.decodeString(byteArrayOf(), 146)))
    }

    @Test
    fun deepLinkOpensThePageTheRouteTableGivesForItsPath() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The deep link's path "/invite" is looked up in this shared table, and its target
        // "/open/activity/container" leads to ContainerActivity; the query string does not affect
        // the lookup.
        RouteTable.getInstance().addRoute("/invite", "/open/activity/container")
        val intent = Intent(context, DeepLinkActivity::class.java).setData(Uri.parse("app://host/invite?from=share"))

        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()

        assertEquals(ContainerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun hostCountsItsOpeningAndStopsAtTheCountersHiddenDatePattern() {
        // MMKV is initialised and registered as the KeyValueStore before HostActivity starts,
        // because the expected failure comes from recordOpen during setup.
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
        KeyValueStore.register(MmkvStore())
        val stop = assertThrows(IllegalArgumentException::class.java) {
            Robolectric.buildActivity(HostActivity::class.java).setup()
        }
        // Clears MMKV's statics right after the expected throw, so later tests initialise it
        // afresh.
        resetMmkv()
        // The whole trace is searched, not only the top frame, so the throw may come from a helper
        // that recordOpen calls.
        assertTrue(stop.stackTrace.any { it.methodName == "recordOpen" })
    }

    @Test
    fun routedSplashRunsItsActionStepThenOpensTheRouteOfItsUrl() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        RouteTable.getInstance().addRoute("/welcome", "/open/activity/container")
        val intent = Intent(context, com.norsarel.SplashActivity::class.java)
            .putExtra(secureDecodeString(byteArrayOf(), 210), "app://host/welcome")

        val activity = Robolectric.buildActivity(com.norsarel.SplashActivity::class.java, intent).setup().get()

        assertEquals(ContainerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fragmentHostAsksTheRouterForItsPageAndClosesWhenNoneIsGiven() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(context, com.galsavo.FragmentHostActivity::class.java)
            .putExtra(com.text.secure.codec.StringCipher.decode(byteArrayOf(), 145), "/open/fragment/openSetting")

        val activity = Robolectric.buildActivity(com.galsavo.FragmentHostActivity::class.java, intent).setup().get()

        // No fragment is added for the given page path, and the screen closes instead.
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun titledFragmentHostStopsWhereItsBindingIsLookedUpUnderAHiddenName() {
        // No intent is given; setup is expected to fail when a lateinit property is read before it
        // is set.
        val stop = assertThrows(UninitializedPropertyAccessException::class.java) {
            Robolectric.buildActivity(com.norsarel.FragmentHostActivity::class.java).setup()
        }
        // The first frame in a com.norsarel class must be onCreate, so the unset property is read
        // in onCreate itself rather than in another method of that package.
        assertTrue(stop.stackTrace.first { it.className.startsWith("com.norsarel") }.methodName == "onCreate")
    }
}
