/*
 * Places each widget of the red-pack family through Robolectric's AppWidgetManager shadow and
 * checks the drawable it shows and where a tap on it leads. Further tests place several widgets at
 * once and check the "widget_style" preference that RedPackWidget10 writes on each update. The
 * last test checks how RedPackWidget1 filters update broadcasts using its static lastReceiveTime.
 * WidgetState, Preferences and lastReceiveTime are shared statics, so tests that read them set
 * them first.
 */
package com.widget.app.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import com.GarlaTix.startup.page.MainPageActivity
import com.dlsj.phonehelper.R
import com.pelvono.route.forward.RouteForwardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.ntp.Preferences
import sdk.widget.helper.WidgetState

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RedPackWidgetsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AppContextHolder.setContext(app) // as the program's start does
    }

    @Test
    fun placedWidgetShowsItsImageAndATapOpensTheApp() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Most widgets share the zfj layout with its igy image; RedPackWidget4 and 5 use
        // widget_red_pack with iv_widget instead.
        val igy = R.layout.zfj to R.id.igy
        val family = listOf(
            Triple(RedPackWidget1::class.java, igy, R.drawable.uhz),
            Triple(RedPackWidget2::class.java, igy, R.drawable.w23),
            Triple(RedPackWidget3::class.java, igy, R.drawable.lgg),
            Triple(RedPackWidget4::class.java, R.layout.widget_red_pack to R.id.iv_widget, R.drawable.red_pack_widget_4),
            Triple(RedPackWidget5::class.java, R.layout.widget_red_pack to R.id.iv_widget, R.drawable.red_pack_widget_5),
            Triple(RedPackWidget6::class.java, igy, R.drawable.qpi),
            Triple(RedPackWidget7::class.java, igy, R.drawable.a3p),
            Triple(RedPackWidget8::class.java, igy, R.drawable.n3n),
            Triple(RedPackWidget9::class.java, igy, R.drawable.af4),
            Triple(RedPackWidget10::class.java, igy, R.drawable.x0q),
            Triple(WeixinIconWidget1::class.java, igy, R.drawable.sww),
            Triple(WeixinIconWidget2::class.java, igy, R.drawable.sx2),
            Triple(RedPackWidgetTest::class.java, igy, R.drawable.qpi),
        )
        // Each entry holds a provider class, a (layout, image view id) pair and the drawable
        // expected on that image.
        for ((provider, views, drawable) in family) {
            val id = widgets.createWidget(provider, views.first)
            val image = widgets.getViewFor(id).findViewById<ImageView>(views.second)!!
            // The provider's simple name is the failure message, so a failing entry names its
            // widget.
            assertEquals(provider.simpleName, drawable, shadowOf(image.drawable).createdFromResId)

            // Clicking the image fires the pending intent set on it, and the application shadow
            // records the activity it starts.
            image.performClick()
            val opened = shadowOf(app).nextStartedActivity
            // Only RedPackWidgetTest forwards through the route screen; every other widget opens
            // the main page marked as a widget launch.
            if (provider == RedPackWidgetTest::class.java) {
                assertEquals(RouteForwardActivity::class.java.name, opened.component!!.className)
            } else {
                assertEquals(provider.simpleName, MainPageActivity::class.java.name, opened.component!!.className)
                assertEquals("widget_launch", opened.getStringExtra("launchType"))
            }
        }
    }

    @Test
    fun everyWidgetPlacedAtOnceGetsTheImage() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // createWidgets places 2 widgets in one call, so a single update covers both ids, and each
        // must still get the lgg image.
        for (id in widgets.createWidgets(RedPackWidget3::class.java, R.layout.zfj, 2)) {
            val image = widgets.getViewFor(id).findViewById<ImageView>(R.id.igy)!!
            assertEquals(R.drawable.lgg, shadowOf(image.drawable).createdFromResId)
        }
    }

    @Test
    fun eachUpdateAppendsItsWidgetAndTheDrawableChosenOnce() {
        // Both are reset so the string below starts empty and the first update chooses the
        // drawable afresh.
        Preferences.putString("widget_style", "")
        WidgetState.drawableId = 0
        val widgets = shadowOf(AppWidgetManager.getInstance(app))

        val first = widgets.createWidget(RedPackWidget10::class.java, R.layout.zfj)
        val chosen = WidgetState.drawableId
        val second = widgets.createWidget(RedPackWidget10::class.java, R.layout.zfj)

        // The chosen drawable must come from the first nine entries of
        // RedPackWidget10.drawableIds.
        assertTrue(chosen in RedPackWidget10.drawableIds.take(9))
        // With ids 1 and 2 and drawable D the preference reads ",1_D,2_D": each update appends a
        // comma, its id, an underscore and the drawable, and the second update reuses the
        // drawableId the first one stored.
        assertEquals(",${first}_$chosen,${second}_$chosen", Preferences.getString("widget_style", ""))
    }

    @Test
    fun broadcastsWithinASecondAndDeletionsAreNotCountedAsAnAdd() {
        val widget = RedPackWidget1()
        // A stamp 500 ms old is inside the one-second window, so this update is dropped and the
        // stamp stays as set.
        val earlier = System.currentTimeMillis() - 500
        RedPackWidget1.lastReceiveTime = earlier
        widget.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
        assertEquals(earlier, RedPackWidget1.lastReceiveTime)

        RedPackWidget1.lastReceiveTime = 0
        // From a stamp of 0, a deletion must leave it at 0, so deletions are not counted as an
        // add.
        widget.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED))
        assertEquals(0, RedPackWidget1.lastReceiveTime)

        // A stamp of 0 is far outside the window, so this update is taken and stamps the current
        // time, which is later than earlier.
        widget.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
        assertTrue(RedPackWidget1.lastReceiveTime > earlier)
    }
}
