/*
 * Drives ConfirmDialogFragment on Robolectric and records each DialogEventType it reports through
 * a Consumer into events. Each test builds the dialog with newInstanceFromMessage for the same
 * unit, shows it, then idles the main looper so the content load and any dismissal finish before
 * the checks. With true and show, the dialog stays open after the no-ad answer; with false and
 * showForResult, it closes at once, reporting a cancel and a negative-button result.
 */
package app.dialog.confirm

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.binding.base.holder.AppHolder
import app.feature.content.popup.card.event.data.DialogEventType
import app.sdk.core.base.Consumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfirmDialogFragmentTest {

    /**
     * Filled by the listener that each dialog is built with; JUnit creates a new test instance per
     * test method, so every test starts with an empty list.
     */
    private val events = mutableListOf<DialogEventType>()
    private val listener = Consumer<DialogEventType> { events.add(it) }

    @Before
    fun setApplication() {
        // Runs before each test, so AppHolder holds the test application whenever a dialog is
        // built.
        AppHolder.application = ApplicationProvider.getApplicationContext()
    }

    @Test
    fun contentLoadsThroughTheAdFacadeWhichAnswersNoAd() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ConfirmDialogFragment.newInstanceFromMessage("popup_unit", true, listener)

        dialog.show(activity.supportFragmentManager, ConfirmDialogFragment.tag)
        // show only queues the transaction; running it now adds the dialog before the looper is
        // idled.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        // The facade's controller has no ad SDK: it answers with no ad (the stop), an event the popup leaves open.
        assertEquals(listOf(DialogEventType.OTHER), events)
        assertTrue(dialog.isAdded)
    }

    @Test
    fun dialogRecreatedByTheSystemClosesWithoutItsConfig() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        ConfirmDialogFragment.newInstanceFromMessage("popup_unit", true, listener)
            .show(controller.get().supportFragmentManager, ConfirmDialogFragment.tag)
        shadowOf(Looper.getMainLooper()).idle()

        // recreate destroys and rebuilds the activity along with its fragment manager; the test
        // expects the dialog restored from saved state to close, so none remains afterwards.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, controller.get().supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().size)
    }

    @Test
    fun contentSeenForTheFirstTimeIsOnlyRequested() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ConfirmDialogFragment.newInstanceFromMessage("popup_unit", false, listener)
        val results = mutableListOf<Int>()

        // showForResult returns a stream of button codes, and the subscriber collects each one
        // into results.
        dialog.showForResult(activity.supportFragmentManager, ConfirmDialogFragment.tag).subscribe { results.add(it) }
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        // One negative-button result and one cancel event, and the dialog is already gone.
        assertEquals(listOf(DialogInterface.BUTTON_NEGATIVE), results)
        assertEquals(listOf(DialogEventType.CANCEL), events)
        assertFalse(dialog.isAdded)
    }
}
