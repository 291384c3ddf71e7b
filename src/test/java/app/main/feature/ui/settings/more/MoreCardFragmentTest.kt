/*
 * Checks that the two preference pages reached by ARouter save their first switch to
 * SettingsStore, each under its own setting. MMKV is initialised first, before any page or store
 * is used. The card page is shown first and then replaced by the lcs page. The card's switch is
 * clicked again after that, to show that the two settings stay apart.
 */
package app.main.feature.ui.settings.more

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
class MoreCardFragmentTest {

    @Test
    fun routedSwitchesAreSavedToTheSettingsStore() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val card = ARouter.getInstance().build("/open/fragment/setting/more_card").navigation() as PreferenceFragmentCompat
        val lcs = ARouter.getInstance().build("/open/fragment/setting/more_lcs").navigation() as PreferenceFragmentCompat
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, card).commitNow()

        val cardSwitch = card.preferenceScreen.getPreference(0) as SwitchPreferenceCompat
        // The switch starts unchecked, so the first click turns the card setting on.
        assertFalse(cardSwitch.isChecked)
        cardSwitch.performClick()
        assertTrue(SettingsStore.getInstance().isMoreCardEnabled())
        // Turning the card on leaves the lcs setting off, so the two values are stored separately.
        assertFalse(SettingsStore.getInstance().isMoreLcsEnabled())

        // The lcs page gets its preference screen only once it is created by being added. replace
        // removes the card page at the same time.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, lcs).commitNow()
        val lcsSwitch = lcs.preferenceScreen.getPreference(0) as SwitchPreferenceCompat
        lcsSwitch.performClick()
        assertTrue(SettingsStore.getInstance().isMoreLcsEnabled())
        // cardSwitch still belongs to the removed card page, yet clicking it still writes, turning
        // the card setting back off.
        cardSwitch.performClick()
        assertFalse(SettingsStore.getInstance().isMoreCardEnabled())
    }
}
