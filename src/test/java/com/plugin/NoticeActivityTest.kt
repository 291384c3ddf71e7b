/*
 * Opens NoticeActivity with a notice text under a decoder-given extra key and checks that the text
 * is shown. It then clicks the button view and checks that the screen finishes. AppContextHolder
 * and MMKV are set up before the activity is built, and the MMKV package is instrumented so
 * Robolectric loads it inside its sandbox.
 */
package com.plugin

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mmkv"])
class NoticeActivityTest {

    @Test
    fun showsTheNoticeAndClosesOnItsButton() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.setContext(context)
        MMKV.initialize(context)
        val intent = Intent(context, NoticeActivity::class.java)
            .putExtra(NativeStringDecoder.decodeString(byteArrayOf(), 80), "notice")
        val activity = Robolectric.buildActivity(NoticeActivity::class.java, intent).setup().get()

        assertEquals("notice", activity.findViewById<TextView>(R.id.tj_)!!.text.toString())
        // performClick runs the click listener at once, so the finish is visible without idling
        // the looper.
        activity.findViewById<TextView>(R.id.xja)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
