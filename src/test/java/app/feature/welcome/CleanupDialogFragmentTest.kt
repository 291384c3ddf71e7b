/*
 * Each test shows a new CleanupDialogFragment through showConsent in the @Before method and acts
 * on its binding. Confirming without the tick shows a toast, leaves the dialog open and produces
 * no result. Cancel hands -2 to results and removes the dialog. MMKV is reset after each test.
 */
package app.feature.welcome

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.feature.databinding.CleanupDialogBinding
import com.dlsj.phonehelper.R
import com.tencent.mmkv.resetMmkv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The consent dialog with a check box: confirming asks for the tick first; cancel hands on -2. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CleanupDialogFragmentTest {
    private val results = mutableListOf<Int>()
    private lateinit var dialog: CleanupDialogFragment
    private lateinit var binding: CleanupDialogBinding

    /**
     * Runs before every test, so each gets a fresh dialog and binding; results is a field of a new
     * test instance, so it starts empty.
     */
    @Before
    fun showDialog() {
        dialog = CleanupDialogFragment.create()
        binding = showConsent(dialog, "cleanup", results)
    }

    @After
    fun tearDown() = resetMmkv()

    @Test
    fun confirmWithoutTheTickOnlyAsksForIt() {
        // The first paragraph shows the w9t string resource.
        assertEquals(app().getText(R.string.w9t).toString(), binding.firstParagraphView.text.toString())

        binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The accept that follows the tick writes the same stores as WelcomeDialogFragment's (tested there).
        assertEquals(app().getString(R.string.tor), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)
        assertTrue(results.isEmpty())
    }

    @Test
    fun cancelHandsOnMinusTwo() {
        binding.cancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one result, -2, and the dialog is then removed.
        assertEquals(listOf(-2), results)
        assertFalse(dialog.isAdded)
    }

    private fun app() = ApplicationProvider.getApplicationContext<Application>()
}
