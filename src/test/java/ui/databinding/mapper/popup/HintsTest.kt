/*
 * Builds the real host activity through Robolectric's create, start and resume setup, then checks
 * the loading overlay and the centred toast by reading back its views and the last shown toast.
 */
package ui.databinding.mapper.popup

import android.app.Application
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.ui.toast.ToastUtils
import com.dlsj.phonehelper.R
import com.galsavo.FragmentHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The hints: the activity base's loading overlay (a locked hint keeps its text until it is unlocked) and the centred toast. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HintsTest {

    @Test
    fun lockedLoadingHintKeepsItsTextUntilItIsHidden() {
        // with no page to host the activity closes, but it is made
        val activity = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
        activity.replaceLoadingMessage("Cleaning")
        val text = activity.window.decorView.findViewById<TextView>(R.id.e37)!!
        // The overlay is reached as the grandparent of the wq9 view, so any change to that nesting
        // breaks this lookup.
        val overlay = text.rootView.findViewById<View>(R.id.wq9)!!.parent.parent as View
        assertEquals("Cleaning", text.text)
        assertEquals(View.VISIBLE, overlay.visibility)

        // After replaceLoadingMessage, neither a new showLoading text nor a dismiss may change the
        // text or hide the overlay; only updateLoadingMessage rewrites it.
        activity.showLoading("Other")
        activity.dismissLoadingDialog()
        assertEquals("Cleaning", text.text)
        assertEquals(View.VISIBLE, overlay.visibility)
        activity.updateLoadingMessage("Done")
        assertEquals("Done", text.text)

        activity.hideLoadingDialog()
        // Hiding leaves the overlay INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, overlay.visibility)
    }

    @Test
    fun centredToastShowsItsTextInTheMiddle() {
        val activity = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
        val toast = ToastUtils.showCenterToast(activity, "Freed 2 MB")
        // assertSame checks that the returned toast is the very one Robolectric recorded as last
        // shown, not just an equal one.
        assertSame(toast, ShadowToast.getLatestToast())
        assertEquals("Freed 2 MB", (toast.view as TextView).text)
        assertEquals(Gravity.CENTER, toast.gravity)
    }
}
