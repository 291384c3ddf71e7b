/*
 * Drives the ad popup through DialogLauncher.showForPayload and checks both what it shows and what
 * it hands back to its Consumer. The show helper builds an activity, launches the popup for a
 * position id, idles the main looper and returns the ConfirmDialogFragment it finds, if any,
 * together with every TaggedValue the consumer got. A non-empty id yields an added dialog with its
 * progress view visible and one DEFAULT answer carrying the id and a MediaPopupView binder. An
 * empty id yields no dialog and one answer tagged currency. MediaPopupView is also checked on its
 * own for placing the ad's texts and media view.
 */
package app.ui.picker

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ViewItem
import app.core.sdk.ad.manager.model.request.AdRequest
import app.sdk.core.base.Consumer
import app.ui.ad.popup.MediaPopupView
import com.dlsj.phonehelper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The ad popup: it asks the ad facade for its position with its own view, and closes when it has none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdPopupTest {

    private fun show(posId: String): Pair<ConfirmDialogFragment?, List<TaggedValue<AdRequest>>> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = ArrayList<TaggedValue<AdRequest>>()
        // The Consumer appends each answer, so a test can check with single() that the popup
        // answered exactly once.
        DialogLauncher.showForPayload(posId, activity.supportFragmentManager, true, Consumer { results.add(it) })
        // Idling lets work the launcher posts run before the fragment list and the answers are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // firstOrNull leaves null when no popup remains, which the empty-id test relies on.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().firstOrNull()
        return dialog to results
    }

    @Test
    fun popupLoadsItsPositionWithItsOwnViewThroughTheFacade() {
        val (dialog, results) = show("pos-1")

        assertTrue(dialog!!.isAdded)
        val answer = results.single()
        assertEquals(ResultCode.DEFAULT, answer.tag)
        assertEquals("pos-1", answer.value.posId)
        assertTrue(answer.value.adViewBinder is MediaPopupView)
        // The progress view is still visible because the load has not answered by the time the
        // test checks.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.confirm_dialog_progress)!!.visibility)
    }

    @Test
    fun popupWithoutPositionClosesAndReportsItClosed() {
        val (dialog, results) = show("")

        // With an empty id no popup remains among the fragments at all, yet an answer is still
        // sent.
        assertEquals(null, dialog)
        assertEquals(ResultCode.currency, results.single().tag)
    }

    @Test
    fun popupRecreatedByTheSystemClosesWithoutItsConfig() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        DialogLauncher.showForPayload("pos-1", controller.get().supportFragmentManager, true, Consumer { })
        shadowOf(Looper.getMainLooper()).idle()

        // recreate() destroys the activity and rebuilds it, restoring its fragments from saved
        // state; the restored popup has none of the config the launcher passed in, and the test
        // expects it to be gone.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, controller.get().supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().size)
    }

    @Test
    fun popupViewShowsTheAdTexts() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val media = View(activity)
        // ViewItem's arguments are positional: the test reads back the second as the title, the
        // eighth as the description and the fourth as the media view.
        val item = ViewItem(1, "Title", "name", media, 1, null, "Open", "Description", null)
        val view = MediaPopupView().createView(activity, FrameLayout(activity), item)

        assertEquals("Title", view.findViewById<TextView>(R.id.fyw)!!.text.toString())
        assertEquals("Description", view.findViewById<TextView>(R.id.fg8)!!.text.toString())
        // The same media view object must be the first child of the kv8 container.
        assertEquals(media, view.findViewById<FrameLayout>(R.id.kv8)!!.getChildAt(0))
    }
}
