/*
 * Checks the PrimaryIcon home-screen widget through Robolectric's AppWidgetManager shadow and the
 * package manager. One test places the widget and reads which drawable its image view was built
 * from. The other lists every receiver of the widget update broadcast and checks that each named
 * class loads and extends AppWidgetProvider.
 */
package com.o.icons.primary

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.dlsj.phonehelper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrimaryIconTest {

    @Test
    fun placedWidgetShowsItsIcon() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))

        // createWidget inflates the given layout and runs the provider's update, so the view read
        // below already holds what PrimaryIcon put into it.
        val id = widgets.createWidget(PrimaryIcon::class.java, R.layout.had)

        val icon = widgets.getViewFor(id).findViewById<ImageView>(R.id.md3)!!
        assertEquals(R.drawable.ckp, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun eachDeclaredWidgetIsABuiltProvider() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName)

        // Only receivers this package declares for the update action are listed; flag 0 asks for
        // no extra matching.
        val names = app.packageManager.queryBroadcastReceivers(update, 0).map { it.activityInfo.name }

        assertTrue(names.contains("com.garlaTix.icons.nonary.NonaryIcon"))
        // Class.forName throws, and so fails the test, when a declared name has no class; on a
        // wrong type the name itself is the failure message.
        names.forEach { assertTrue(it, AppWidgetProvider::class.java.isAssignableFrom(Class.forName(it))) }
    }
}
