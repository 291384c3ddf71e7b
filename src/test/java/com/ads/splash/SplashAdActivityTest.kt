/*
 * Tests how SplashAdActivity answers the callback its opener passes to startActivity with
 * TaggedValue results. Each test builds the screen itself from an intent carrying the params under
 * the key the decoder yields for index 158. The first test gets one DEFAULT answer carrying the
 * unit id once the delayed load has run, and the screen stays open. A second opening of a unit
 * still pending is answered with certificationCallback at once and starts nothing. Destroying the
 * screen before the load also answers certificationCallback and lets the unit be opened again.
 */
package com.ads.splash

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.lorrinor.nativecodec.NativeStringDecoder
import androidx.test.core.app.ApplicationProvider
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.core.sdk.ad.manager.model.request.AdRequest
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
class SplashAdActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun handsTheFacadesNoAdAnswerToItsOpener() {
        val results = mutableListOf<TaggedValue<AdRequest>>()
        val params = SplashAdActivity.SplashParams("unit-1")
        SplashAdActivity.startActivity(context, params) { results.add(it) }
        // Takes the start that startActivity recorded off the queue, so later checks see only new
        // starts.
        shadowOf(context).nextStartedActivity
        // the params under the key the screen reads (its opener writes another hidden key)
        val intent = Intent(context, SplashAdActivity::class.java).putExtra(NativeStringDecoder.decodeString(byteArrayOf(), 158), params)
        val controller = Robolectric.buildActivity(SplashAdActivity::class.java, intent).setup()

        // Two seconds of looper time cover the screen's delay before the load; the extra idle runs
        // whatever the load posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shadowOf(Looper.getMainLooper()).idle()

        // the ad facade's controller has no ad SDK: it answers the load with no ad (the stop); the page stays
        assertFalse(controller.get().isFinishing)
        assertEquals(ResultCode.DEFAULT, results.single().tag)
        assertEquals("unit-1", results.single().value.posId)
    }

    @Test
    fun answersASecondOpeningOfAPendingUnitAtOnce() {
        SplashAdActivity.startActivity(context, SplashAdActivity.SplashParams("unit-2")) {}
        val results = mutableListOf<TaggedValue<AdRequest>>()
        SplashAdActivity.startActivity(context, SplashAdActivity.SplashParams("unit-2")) { results.add(it) }

        // The second call answers synchronously, with no looper idling.
        assertEquals(ResultCode.certificationCallback, results.single().tag)
        shadowOf(context).nextStartedActivity
        // The first start was taken off the queue just before, so this null means the second
        // opening started nothing.
        assertNull(shadowOf(context).nextStartedActivity)
    }

    @Test
    fun closingBeforeTheLoadAnswersTheOpenerAndFreesTheUnit() {
        val results = mutableListOf<TaggedValue<AdRequest>>()
        val params = SplashAdActivity.SplashParams("unit-3")
        SplashAdActivity.startActivity(context, params) { results.add(it) }
        shadowOf(context).nextStartedActivity
        val intent = Intent(context, SplashAdActivity::class.java).putExtra(NativeStringDecoder.decodeString(byteArrayOf(), 158), params)
        val controller = Robolectric.buildActivity(SplashAdActivity::class.java, intent).setup()

        // the user closes the screen within its first second, before the delayed load
        controller.get().finish()
        // Destroying the screen runs the teardown that answers the opener and frees the unit
        // before any load.
        controller.pause().stop().destroy()

        assertEquals(ResultCode.certificationCallback, results.single().tag)
        // Because the unit is free again, this opening starts the screen instead of being answered
        // at once.
        SplashAdActivity.startActivity(context, params) {}
        assertNotNull(shadowOf(context).nextStartedActivity)
    }
}
