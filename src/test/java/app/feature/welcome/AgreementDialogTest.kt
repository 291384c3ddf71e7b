/*
 * Shows AgreementDialog through showConsent and checks its message and list sizes. It then checks
 * that confirming without the tick only shows a toast: no result arrives and the dialog stays
 * open.
 */
package app.feature.welcome

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.databinding.mapper.binding.DialogBinding
import com.dlsj.phonehelper.R
import com.tencent.mmkv.resetMmkv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The consent dialog with lists and a check box (TorBridgeDialog.kt): it shows the agreement and the options, and asks for the tick. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgreementDialogTest {

    /**
     * MMKV is reset after each test so stored consent data does not carry into the next test.
     */
    @After
    fun tearDown() = resetMmkv()

    @Test
    fun showsTheAgreementAndOptionsAndWantsTheTickBeforeAccepting() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val results = mutableListOf<Int>()
        val dialog = AgreementDialog.newInstance()
        val binding = showConsent<DialogBinding>(dialog, "agreement", results)

        assertEquals(app.getText(R.string.w9t).toString(), binding.messageText.text.toString())
        // The option list has one row per option from OptionProvider, while the action list is
        // empty.
        assertEquals(OptionProvider.getOptions().size, binding.optionRecycler.adapter!!.itemCount)
        assertEquals(0, binding.actionRecycler.adapter!!.itemCount)

        binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The toast shows the tor string resource, the dialog remains added and results stays
        // empty.
        assertEquals(app.getString(R.string.tor), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)
        assertTrue(results.isEmpty())
    }
}
