/*
 * Each test builds a fresh fragment activity, shows one dialog for its result and clicks one
 * control. It then checks the single reported value and that the dialog has left the fragment
 * manager.
 */
package app.ui.dialog

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.main.ui.base.BaseBindingDialogFragment
import app.ui.dialog.fragment.ZoomDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import app.ui.base2.MessageDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.choice.ChoiceDialogFragment

/**
 * The two-choice dialogs: shown for a result, each of their two controls reports its choice and closes the
 * dialog. The message dialog stops where its base asks for the window service under a hidden name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChoiceDialogsTest {

    /**
     * Subscribes to showForResult and runs pending transactions so the dialog's binding exists,
     * then lets pick click a control. It idles the main looper so the result and the dismissal
     * arrive before the dialog is checked as removed, and returns the collected values.
     */
    private fun <D : BaseBindingDialogFragment<*>> choose(dialog: D, pick: (D) -> Unit): List<Int> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<Int>()
        dialog.showForResult(activity.supportFragmentManager, "choice").subscribe { results.add(it) }
        activity.supportFragmentManager.executePendingTransactions()
        pick(dialog)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        return results
    }

    @Test
    fun zoomDialogReportsEachControl() {
        // Zoom in reports 0 and zoom out 1. Each choice uses a new dialog, since a dialog closes
        // after one choice.
        assertEquals(listOf(0), choose(ZoomDialogFragment()) { it.binding.zoomIn.performClick() })
        assertEquals(listOf(1), choose(ZoomDialogFragment()) { it.binding.zoomOut.performClick() })
    }

    @Test
    fun choicePageReportsEachControl() {
        // Negative reports 0 and positive 1.
        assertEquals(listOf(0), choose(ChoiceDialogFragment()) { it.binding.negativeButton.performClick() })
        assertEquals(listOf(1), choose(ChoiceDialogFragment()) { it.binding.positiveButton.performClick() })
    }

    @Test
    fun messageDialogStopsAtTheHiddenWindowServiceName() {
        // the activity base's confirm dialog is the message dialog
        val activity = Robolectric.buildActivity(com.galsavo.FragmentHostActivity::class.java).setup().get()
        // assertThrows returns the NullPointerException, so its stack can be searched for the
        // builder and base dialog frames.
        val stop = assertThrows(NullPointerException::class.java) { activity.showConfirmDialog(message = "Clean?") }
        assertTrue(stop.stackTrace.any { it.className == MessageDialog.Builder::class.java.name })
        assertTrue(stop.stackTrace.any { it.className == "app.ui.base2.BaseDialog" })
    }
}
