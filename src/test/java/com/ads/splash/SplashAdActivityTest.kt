package com.ads.splash

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.ads.sdk.core.api.result.model.AdResult
import org.junit.Assert.assertNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashAdActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun closesAfterItsDelayWhenItsParamsStandUnderAnotherHiddenKey() {
        val results = mutableListOf<TaggedValue<AdResult>>()
        SplashAdActivity.startActivity(context, SplashAdActivity.SplashParams("unit-1")) { results.add(it) }
        val intent = shadowOf(context).nextStartedActivity
        val controller = Robolectric.buildActivity(SplashAdActivity::class.java, intent).setup()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shadowOf(Looper.getMainLooper()).idle()

        // the opener writes the params under one decoder's key and the screen reads another's
        assertTrue(controller.get().isFinishing)
        controller.destroy()
        assertTrue(results.isEmpty())
    }

    @Test
    fun answersASecondOpeningOfAPendingUnitAtOnce() {
        SplashAdActivity.startActivity(context, SplashAdActivity.SplashParams("unit-2")) {}
        val results = mutableListOf<TaggedValue<AdResult>>()
        SplashAdActivity.startActivity(context, SplashAdActivity.SplashParams("unit-2")) { results.add(it) }

        assertEquals(ResultCode.certificationCallback, results.single().tag)
        shadowOf(context).nextStartedActivity
        assertNull(shadowOf(context).nextStartedActivity)
    }
}
