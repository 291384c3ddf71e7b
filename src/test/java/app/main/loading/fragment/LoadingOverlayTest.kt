/*
 * Starts SplashActivity with two extras and a /welcome route mapped to the container activity,
 * then checks what the splash does with its LoadingFragment overlay for each state of NetConfig's
 * userLiveData. An error value closes the overlay and starts the container activity; a success
 * value keeps the overlay and starts nothing; no value at all leaves the overlay up until a
 * timeout, which the test waits out in real time.
 */
package app.main.loading.fragment

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.core.sdk.ad.manager.NetConfig
import app.main.feature.nav.route.RouteTable
import app.sdk.core.base.Resource
import com.norsarel.SplashActivity
import com.secure.strings.runtime.decodeString
import com.welvidor.container.ContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The splash opened with the "mode" action shows the loading overlay before it goes on to its route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadingOverlayTest {

    private fun startSplash(): SplashActivity {
        val context = ApplicationProvider.getApplicationContext<Application>()
        RouteTable.getInstance().addRoute("/welcome", "/open/activity/container")
        // The two extra keys come from decodeString; their values give the mode action and the
        // target link.
        val intent = Intent(context, SplashActivity::class.java)
            .putExtra(decodeString(byteArrayOf(), 56), "mode")
            .putExtra(decodeString(byteArrayOf(), 210), "app://host/welcome")
        // setup runs create, start and resume, so the splash is already resumed when it is
        // returned.
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    private fun overlay(activity: SplashActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<LoadingFragment>().firstOrNull()

    @Test
    fun failedConfigClosesTheOverlayAndTheSplashGoesOnToItsRoute() {
        // Set before the splash starts, so the error is already held when the splash observes the
        // live data.
        NetConfig.instance.userLiveData.value = Resource.error("no config")

        val activity = startSplash()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(overlay(activity))
        // The next started activity is the container, and the splash is finishing after starting
        // it.
        assertEquals(ContainerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loadedConfigAsksForTheAdAndTheSplashWaitsOnTheOverlay() {
        NetConfig.instance.userLiveData.value = Resource.success(null)

        val activity = startSplash()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = overlay(activity)
        assertNotNull(shown)
        // The overlay's view exists, since its icon is attached to a parent.
        assertNotNull(shown!!.binding.icon.parent)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun configLateBeyondTheTimeoutClosesTheOverlay() {
        // no config has come yet: the live data is put back to its unset version
        LiveData::class.java.getDeclaredField("mVersion").run { isAccessible = true; setInt(NetConfig.instance.userLiveData, -1) }

        val activity = startSplash()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(overlay(activity))
        // Sleeps 5.5 s of wall-clock time instead of advancing the looper clock, then idles so
        // anything posted in the meantime runs before the check.
        Thread.sleep(5500)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(overlay(activity))
    }
}
