/*
 * Shows an OptionDialog for a result, presses its second button, and checks the reported value and
 * that the dialog closes.
 */
package app.dialog

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptionDialogTest {

    @Test
    fun secondButtonReportsOneAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = OptionDialog()
        val results = mutableListOf<Int>()
        dialog.showForResult(activity.supportFragmentManager, "option").subscribe { results.add(it) }
        // The show is a queued transaction; running it now creates the dialog's view, so binding
        // exists before the click.
        activity.supportFragmentManager.executePendingTransactions()

        dialog.binding.secondButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // One click gives one result, 1, and the dialog is then no longer added to its fragment
        // manager.
        assertEquals(listOf(1), results)
        assertFalse(dialog.isAdded)
    }
}
