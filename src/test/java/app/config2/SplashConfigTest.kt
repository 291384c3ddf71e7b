package app.config2

import android.app.Application
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashConfigTest {
    @Test
    fun customSplashIsAFullScreenImageOnBlack() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val view = SplashConfig.getInstance().createSplashView(context, true, true)
        assertTrue(view is ImageView)
        assertEquals(ImageView.ScaleType.FIT_XY, (view as ImageView).scaleType)
        assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, view.layoutParams.width)
        assertEquals(0xFF000000.toInt(), (view.background as android.graphics.drawable.ColorDrawable).color)
    }
}
