/*
 * Checks LoaderActivity against an ad facade with no ad SDK behind it. The opener's callback first
 * gets a DEFAULT result carrying the request for the launch's position id, and gets
 * certificationCallback when the screen is destroyed. The screen itself stays open after the
 * failed load.
 */
package com.lorrinor.app

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.core.sdk.ad.manager.model.request.AdRequest
import androidx.appcompat.widget.FullNativeRender
import app.util.codec.strings.decode.StringCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoaderActivityTest {

    @Test
    fun handsTheFacadesNoAdAnswerToItsOpenerAndClosingToo() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val results = mutableListOf<TaggedValue<AdRequest>>()
        val params = LoaderActivity.LaunchParams("unit-l")
        // startActivity registers the callback and queues an intent; the queued intent is taken
        // off and dropped, since the test builds its own below.
        LoaderActivity.startActivity(context, params) { results.add(it) }
        shadowOf(context).nextStartedActivity
        // the params under the key the screen reads (its opener writes another hidden key)
        val intent = Intent(context, LoaderActivity::class.java).putExtra(StringCodec.decodeString(byteArrayOf(), 95), params)
        val controller = Robolectric.buildActivity(LoaderActivity::class.java, intent).setup()

        // the ad facade's controller has no ad SDK: it answers the load with no ad (the stop); the page stays
        assertFalse(controller.get().isFinishing)
        // single() also proves that exactly one result arrived before destroy.
        assertEquals(ResultCode.DEFAULT, results.single().tag)
        assertEquals("unit-l", results.single().value.posId)
        assertTrue(results.single().value.adViewBinder is FullNativeRender)
        // Destroying the screen is what sends the closing result, so it must come after the first
        // checks.
        controller.destroy()
        assertEquals(ResultCode.certificationCallback, results.last().tag)
    }
}
