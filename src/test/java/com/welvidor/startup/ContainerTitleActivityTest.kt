/*
 * Starts ContainerTitleActivity with a page path under a decoder-given extra, with MMKV
 * initialised. It checks that OpenSettingFragment is placed in R.id.container. It then sets the
 * activity title and reads it back from the toolbar.
 */
package com.welvidor.startup

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.about.fragment.OpenSettingFragment
import com.dlsj.phonehelper.R
import com.tencent.mmkv.MMKV
import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mmkv"])
class ContainerTitleActivityTest {

    @Test
    fun hostsTheRoutedFragmentBelowItsTitle() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        MMKV.initialize(context)
        val intent = Intent(context, ContainerTitleActivity::class.java)
            .putExtra(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 211), "/open/fragment/openSetting")
        val activity = Robolectric.buildActivity(ContainerTitleActivity::class.java, intent).setup().get()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is OpenSettingFragment)
        // Activity.setTitle reaches the toolbar only if the activity made it its action bar, so
        // the next assert checks that wiring.
        activity.title = "Settings"
        assertEquals("Settings", activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.title)
    }
}
