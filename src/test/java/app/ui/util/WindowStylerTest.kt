/*
 * Checks that WindowStyler.applyStatusBarPadding adds the height from getStatusBarHeight to the
 * fixed layout height of a view that has not been measured yet.
 */
package app.ui.util

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WindowStylerTest {

    @Test
    fun aFixedHeightViewNotYetMeasuredGrowsByTheStatusBar() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val view = View(context)
        // A fixed 120 pixel height rather than MATCH_PARENT or WRAP_CONTENT, so the expected
        // result is a plain sum: 120 plus the status bar height.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120)

        WindowStyler.applyStatusBarPadding(context, view)

        assertEquals(120 + WindowStyler.getStatusBarHeight(context), view.layoutParams.height)
    }
}
