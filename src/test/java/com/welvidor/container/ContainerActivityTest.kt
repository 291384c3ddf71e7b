/*
 * Checks ContainerActivity in two cases. Given the page path "/open/fragment/openSetting" under a
 * decoder-given extra, it places an OpenSettingFragment in the content frame. Given no extras, it
 * finishes. MMKV is initialised only in the first test, where a fragment is actually hosted.
 */
package com.welvidor.container

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.about.fragment.OpenSettingFragment
import com.tencent.mmkv.MMKV
import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mmkv"])
class ContainerActivityTest {

    @Test
    fun hostsTheFragmentOfTheRouteItIsGiven() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        MMKV.initialize(context)
        val intent = Intent(context, ContainerActivity::class.java)
            .putExtra(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 211), "/open/fragment/openSetting")
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()

        // Looking up android.R.id.content shows the fragment is added straight into the window's
        // content frame, not into a layout of the activity's own.
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is OpenSettingFragment)
    }

    @Test
    fun finishesWithoutARoute() {
        // A controller built without an intent gives the activity a bare one, so no route extra is
        // present.
        val activity = Robolectric.buildActivity(ContainerActivity::class.java).setup().get()

        assertTrue(activity.isFinishing)
    }
}
