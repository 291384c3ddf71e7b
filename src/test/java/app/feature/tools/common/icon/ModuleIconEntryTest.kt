package app.feature.tools.common.icon

import android.app.Application
import android.appwidget.AppWidgetManager
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.dlsj.phonehelper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModuleIconEntryTest {

    @Test
    fun placedWidgetShowsTheToolsIcon() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))

        val id = widgets.createWidget(ModuleIconEntry::class.java, R.layout.had)

        val icon = widgets.getViewFor(id).findViewById<ImageView>(R.id.md3)!!
        assertEquals(R.drawable.hgj, shadowOf(icon.drawable).createdFromResId)
    }
}
