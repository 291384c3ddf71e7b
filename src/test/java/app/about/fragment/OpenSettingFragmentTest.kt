/*
 * Builds the settings fragment by its route through ARouter and hosts it in a set-up activity. The
 * test then checks that each switch on its screen writes its own flag in the settings store: the
 * first switch writes getFlagG and the second writes getFlagH.
 */
package app.about.fragment

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.test.core.app.ApplicationProvider
import app.kvstore.SettingsStore
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages), so that the MMKV root this test sets is not the one the start tests see.
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mmkv"])
class OpenSettingFragmentTest {

    @Test
    fun switchesOfTheRoutedPageAreSavedToTheSettingsStore() {
        // MMKV has to be initialized before anything reads the store it backs.
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        val fragment = ARouter.getInstance().build("/open/fragment/openSetting").navigation() as PreferenceFragmentCompat
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its preference screen exists before
        // the test reads it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Every preference is cast to a switch, so any other kind of preference on the screen
        // makes this line throw.
        val switches = (0 until fragment.preferenceScreen.preferenceCount)
            .map { fragment.preferenceScreen.getPreference(it) as SwitchPreferenceCompat }
        assertFalse(switches[0].isChecked)

        // Trace: the first click sets G and leaves H false, the second switch sets H, and clicking
        // the first switch again clears G, so the two flags change independently.
        switches[0].performClick()
        assertTrue(SettingsStore.getLazy().getFlagG())
        assertFalse(SettingsStore.getLazy().getFlagH())

        switches[1].performClick()
        assertTrue(SettingsStore.getLazy().getFlagH())
        switches[0].performClick()
        assertFalse(SettingsStore.getLazy().getFlagG())
    }
}
