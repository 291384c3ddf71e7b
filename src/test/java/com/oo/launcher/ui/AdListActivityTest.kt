/*
 * Starts AdListActivity with two ad unit ids and watches every request the screen sends through an
 * interceptor added to the shared NetConfig. The main looper is advanced so delayed loads run. The
 * interceptor is removed before asserting. The test then checks that both units went out in order,
 * each tagged ResultCode.DEFAULT, and that the screen is still open.
 */
package com.oo.launcher.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.core.sdk.ad.manager.NetConfig
import app.core.sdk.ad.manager.model.request.AdRequest
import app.sdk.net.common.Interceptor
import app.util.codec.StringDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdListActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun loadsEachUnitThroughTheFacadeWhichAnswersNoAd() {
        val seen = mutableListOf<TaggedValue<AdRequest>>()
        // Every request passing through NetConfig is added to seen with its result tag; the
        // asserts read this list only after the looper is drained.
        val interceptor = Interceptor<TaggedValue<AdRequest>> { seen.add(it) }
        NetConfig.instance.addInterceptor(interceptor)
        // the units under the key the screen reads (the opener's key is another hidden text)
        val intent = Intent(context, AdListActivity::class.java)
            .putExtra(StringDecoder.decode(byteArrayOf(), 252), arrayOf("unit-a", "unit-b"))
        val activity = Robolectric.buildActivity(AdListActivity::class.java, intent).setup().get()
        // idleFor runs tasks posted with delays of up to two seconds; the idle that follows drains
        // anything those tasks posted to run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shadowOf(Looper.getMainLooper()).idle()
        // NetConfig is a singleton, so the interceptor is detached here, before any assert can
        // fail, and later tests do not feed this list.
        NetConfig.instance.removeInterceptor(interceptor)

        // the controller has no ad SDK: each unit is answered with no ad (the stop), which ends none, so the list stays
        assertEquals(listOf("unit-a", "unit-b"), seen.map { it.value.posId })
        // Comparing as a set checks that DEFAULT is the only tag present, whatever the number of
        // requests.
        assertEquals(setOf(ResultCode.DEFAULT), seen.map { it.tag }.toSet())
        assertFalse(activity.isFinishing)
    }
}
