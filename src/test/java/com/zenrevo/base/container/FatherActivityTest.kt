/*
 * Starts FatherActivity with a page path under an extra key from TextCodec. It checks the root tag
 * on the content frame's first child and that the activity finishes.
 */
package com.zenrevo.base.container

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.common.util.text.codec.TextCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FatherActivityTest {

    // The program's router answers no page uri in this build, so the container closes after its layout is bound.
    @Test
    fun bindsItsLayoutAndClosesWhenTheRouterGivesNoPage() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(context, FatherActivity::class.java)
            .putExtra(TextCodec.decode(byteArrayOf(), 72), "/open/fragment/openSetting")
        val activity = Robolectric.buildActivity(FatherActivity::class.java, intent).setup().get()

        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // Data binding tags a bound layout's root as "layout/" plus the layout name and "_0", so
        // this shows activity_father was inflated through binding before the close.
        assertEquals("layout/activity_father_0", content.getChildAt(0).tag)
        assertTrue(activity.isFinishing)
    }
}
