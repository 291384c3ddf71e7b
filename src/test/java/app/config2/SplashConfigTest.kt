/*
 * Checks views built by the SplashConfig singleton under Robolectric. These are the custom splash
 * from createSplashView, the notice dialog from showDialog, and the touch listener on the splash.
 * The dialog test shows that blank lines are dropped and that each remaining line becomes its own
 * TextView. The last test clears FLAG_DEBUGGABLE, taps three times, and reads the listener's
 * public count field by reflection to check it never reached its opened value.
 */
package app.config2

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import com.dlsj.phonehelper.R
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        // 0xFF000000 is opaque black. toInt is needed because the literal is a Long above
        // Int.MAX_VALUE.
        assertEquals(0xFF000000.toInt(), (view.background as android.graphics.drawable.ColorDrawable).color)
    }

    @Test
    fun noticeDialogListsEachLineAndClosesOnConfirm() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The double newline leaves an empty middle line, which the expected list omits.
        SplashConfig.getInstance().showDialog(activity, "first line\n\nsecond line")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val lines = dialog.findViewById<LinearLayout>(R.id.tsm)!!
        // Reads the text of each child of the line container in order.
        assertEquals(listOf("first line", "second line"), (0 until lines.childCount).map { (lines.getChildAt(it) as TextView).text.toString() })
        dialog.findViewById<TextView>(R.id.abj)!!.performClick()
        // Clicking this view must dismiss the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun threeCornerTapsDoNotOpenTheDatabaseViewerInAReleaseBuild() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Masking with the inverted flag clears only the debuggable bit and keeps the other flags.
        context.applicationInfo.flags = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        AppContextHolder.setContext(context)
        val view = SplashConfig.getInstance().createSplashView(context, true, true)
        // Three ACTION_DOWN events at (10,10), near the top-left corner, with no ACTION_UP in
        // between.
        repeat(3) { view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)) }
        val listener = shadowOf(view).onTouchListener
        // -1000 is what the listener sets once it has opened the viewer
        assertNotEquals(-1000, listener.javaClass.getField("count").getInt(listener))
    }
}
