/*
 * Drives UpdateDialogRunnable with an UpdateDialog built from a task's updateMode and an
 * UpdateInfo that points at an apk under the app's files directory. Each test runs the runnable,
 * takes Robolectric's latest dialog and acts on its views by resource id. The tests cover
 * cancelling, installing a file already in place, retrying after a failed download, and modes "0"
 * and "3", which show nothing.
 */
package app.dialog.click

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.assets.crypt.PrefsStore
import app.base.common.utils.AppContextHolder
import com.dlsj.phonehelper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateDialogRunnableTest {

    /**
     * Set in the field initializer, which runs before the activity below is built, so code reached
     * from the dialog finds the context.
     */
    private val app: Application = ApplicationProvider.getApplicationContext<Application>().also {
        AppContextHolder.setContext(it) // as the program's start does
    }
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun task(mode: String) = UpdateInfo().apply {
        updateMode = mode
        description = "Fixes and speed-ups"
    }

    /**
     * A fresh UpdateInfo on each call, always with the path filesDir/ad_download/update.apk.
     */
    private fun info() = UpdateInfo().apply {
        filePath = File(app.filesDir, "ad_download/update.apk").path
    }

    @Test
    fun modeOnePromptShowsTheTaskAndItsCancelLeavesTheApp() {
        UpdateDialogRunnable(UpdateDialog(task("1")), true, activity, info()).run()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Fixes and speed-ups", dialog.findViewById<TextView>(R.id.d9a)!!.text.toString())
        // Nothing downloaded yet, no forced update: the download button's text.
        assertEquals("app.util.codec.DecryptStringKt#242", dialog.findViewById<TextView>(R.id.tu4)!!.text.toString())

        // The cancel view of a mode "1" prompt finishes the activity.
        dialog.findViewById<TextView>(R.id.vzd)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun modeTwoWithTheFileDownloadedInstallsItAndCloses() {
        val info = info()
        // The file must exist and have content; its parent folder is created first, or writeText
        // would fail.
        File(info.filePath).apply { parentFile!!.mkdirs(); writeText("apk") }
        PrefsStore.putString("app.util.codec.DecryptStringKt#55", info.filePath, info.filePath)

        UpdateDialogRunnable(UpdateDialog(task("2")), true, activity, info).run()
        val dialog = ShadowDialog.getLatestDialog()
        // With the file already in place, the progress bar starts full at 100 and isFileReady is
        // set.
        assertEquals(100, dialog.findViewById<ProgressBar>(R.id.npk)!!.progress)
        assertTrue(info.isFileReady)

        dialog.findViewById<TextView>(R.id.tu4)!!.performClick()
        // Installing starts an ACTION_VIEW intent with the apk MIME type and dismisses the dialog.
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aFailedDownloadInstallsNothingAndLetsTheButtonTryAgain() {
        val info = info().apply { url = "" } // no address: the download fails at once
        UpdateDialogRunnable(UpdateDialog(task("1")), true, activity, info).run()
        val download = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tu4)!!

        download.performClick()
        // The click starts the download and disables the button until the download ends.
        assertFalse(download.isEnabled)
        val deadline = System.currentTimeMillis() + 10_000
        // The download ends on another thread. Sleeping 20 ms and idling the main looper on each
        // pass lets its callback re-enable the button, for at most 10 s.
        while (!download.isEnabled && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(download.isEnabled)
        assertFalse(info.isFileReady)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun modeZeroAndUnknownModesShowNothing() {
        UpdateDialogRunnable(UpdateDialog(task("0")), true, activity, info()).run()
        UpdateDialogRunnable(UpdateDialog(task("3")), true, activity, info()).run()
        // Neither mode builds a dialog, so Robolectric has no latest dialog to report.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
