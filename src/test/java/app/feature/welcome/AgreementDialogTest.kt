package app.feature.welcome

import android.app.Application
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.binding.base.holder.AppHolder
import app.databinding.mapper.binding.DialogBinding
import com.dlsj.phonehelper.R
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.resetMmkv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The consent dialog with lists and a check box (TorBridgeDialog.kt): it shows the agreement and the options, and asks for the tick. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgreementDialogTest {

    @After
    fun tearDown() = resetMmkv()

    @Test
    fun showsTheAgreementAndOptionsAndWantsTheTickBeforeAccepting() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppHolder.application = app
        AppContextHolder.setContext(app)
        MMKV.initialize(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<Int>()
        val dialog = AgreementDialog.newInstance()
        dialog.showForResult(activity.supportFragmentManager, "agreement").subscribe { results.add(it) }
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = DataBindingUtil.getBinding<DialogBinding>(dialog.requireView())!!

        assertEquals(app.getText(R.string.w9t).toString(), binding.messageText.text.toString())
        assertEquals(OptionProvider.getOptions().size, binding.optionRecycler.adapter!!.itemCount)
        assertEquals(0, binding.actionRecycler.adapter!!.itemCount)

        binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.tor), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)
        assertTrue(results.isEmpty())
    }
}
