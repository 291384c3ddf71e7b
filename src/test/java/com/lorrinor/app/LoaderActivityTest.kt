package com.lorrinor.app

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.ads.sdk.core.api.result.model.AdResult
import app.util.codec.strings.decode.StringCodec
import org.junit.Assert.assertEquals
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
    fun handsTheUnitsFailedLoadToItsOpenerWhenItCloses() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val results = mutableListOf<TaggedValue<AdResult>>()
        val params = LoaderActivity.LaunchParams("unit-l")
        LoaderActivity.startActivity(context, params) { results.add(it) }
        shadowOf(context).nextStartedActivity
        // the params under the key the screen reads (its opener writes another hidden key)
        val intent = Intent(context, LoaderActivity::class.java).putExtra(StringCodec.decodeString(byteArrayOf(), 95), params)
        val controller = Robolectric.buildActivity(LoaderActivity::class.java, intent).setup()

        assertTrue(controller.get().isFinishing)
        controller.destroy()
        assertEquals(ResultCode.certificationCallback, results.single().tag)
        assertEquals("unit-l", results.single().value.adUnitId)
    }
}
