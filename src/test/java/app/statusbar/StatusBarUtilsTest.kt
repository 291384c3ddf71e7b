/*
 * Checks that setStatusBarDarkMode sets the light-status-bar flag on the window's decor view when
 * asked for dark mode, and clears it otherwise.
 */
package app.statusbar

import android.app.Activity
import android.app.Application
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatusBarUtilsTest {

    @Test
    fun darkModeTogglesTheLightStatusBarFlag() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val decor = activity.window.decorView

        assertTrue(StatusBarUtils.setStatusBarDarkMode(activity, true))
        // Masks out the one flag, so other visibility bits on the decor view do not affect the
        // check.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        StatusBarUtils.setStatusBarDarkMode(activity, false)
        assertEquals(0, decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }
}
