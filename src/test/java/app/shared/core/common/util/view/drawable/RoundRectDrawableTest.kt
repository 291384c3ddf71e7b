/*
 * Checks that a RoundRectDrawable from roundRect reports its padding through getPadding when only
 * the left and right sides are set, and copies all four values into the given Rect.
 */
package app.shared.core.common.util.view.drawable

import android.app.Application
import android.graphics.Color
import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoundRectDrawableTest {

    @Test
    fun horizontalPaddingAloneIsReported() {
        val drawable = RoundRectDrawable.roundRect(Color.WHITE, 8f)
        drawable.setPadding(12, 0, 12, 0)

        val rect = Rect()
        // A true result is required even though top and bottom are zero.
        assertTrue(drawable.getPadding(rect))
        assertEquals(Rect(12, 0, 12, 0), rect)
    }
}
