package app.client.module.core.debug

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.binding.base.holder.AppHolder
import app.feature.tools.main.prefs.AppPrefs
import com.dlsj.phonehelper.StartScreen
import com.dlsj.phonehelper.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The debug lists, shown as dialogs (nothing in the program opens them). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DebugListsTest {

    private fun show(list: RecyclerListFragment) {
        // an AppCompat page, as the rows that open further lists look for one
        val controller = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        AppHolder.application = activity.application // as the start's process module sets it
        AppContextHolder.setContext(activity.application) // as the start's startup module sets it
        list.show(activity.supportFragmentManager, "list")
    }

    /** Shows [list] and waits until its [rows] rows have loaded their subtitles. */
    private fun showList(list: RecyclerListFragment, rows: Int) {
        show(list)
        waitFor {
            list.isAdapterReady() && list.adapter.itemCount == rows &&
                (0 until rows).all { list.adapter.getItem(it)!!.subtitle.isNotEmpty() }
        }
        assertEquals(rows, list.recyclerView.adapter!!.itemCount)
        assertTrue((0 until rows).all { list.adapter.getItem(it)!!.subtitle.isNotEmpty() })
    }

    private fun RecyclerListFragment.isAdapterReady() = runCatching { adapter }.isSuccess

    @Test
    fun toggleListShowsItsSwitchAndLoadsEachRow() {
        val list = ToggleListFragment.newInstance()
        showList(list, 3)
        assertTrue(list.adapter.getItem(0)!!.prefix.startsWith("1"))
        // the switch shows the stored flag and writes it back
        assertFalse(list.binding5.mode.isChecked)
        list.binding5.mode.isChecked = true
        assertTrue(AppPrefs.INSTANCE.isThirdFlag())
    }

    @Test
    fun pairListShowsEachAboutTextUnderItsLabel() {
        val list = PairListFragment.newInstance()
        showList(list, 32)
        assertEquals("j8i", list.adapter.getItem(0)!!.subtitle.toString())
    }

    @Test
    fun assetListStopsAtTheHiddenDigestOfItsFolderMap() {
        val list = AssetListFragment.newInstance()
        show(list)
        shadowOf(Looper.getMainLooper()).idle()
        // the folder map's name is a digest under a hidden algorithm name: no digest, no rows
        assertTrue(list.dialog!!.isShowing)
        assertEquals(null, list.recyclerView.adapter)
    }

    @Test
    fun debugInfoShowsEachOfItsRows() {
        StartScreen.handOverRoomService(ApplicationProvider.getApplicationContext())
        val info = DebugInfoFragment()
        show(info)
        waitFor { info.isAdapterReady() && info.adapter.itemCount == 23 && info.adapter.getItem(19)!!.subtitle.isNotEmpty() }
        assertEquals(23, info.recyclerView.adapter!!.itemCount)
        assertEquals(info.requireContext().packageName, info.adapter.getItem(0)!!.subtitle.toString())
        // the date row: the time zone and the last stored time; the clock row: the config's defaults
        assertTrue(info.adapter.getItem(18)!!.subtitle.startsWith(java.util.TimeZone.getDefault().id))
        assertTrue(info.adapter.getItem(19)!!.subtitle.contains("ConfigDefaults(totalLimit=50, itemLimit=50)"))
        // the version row opens the about pairs
        info.adapter.getItem(4)!!.onItemClicked(info.requireActivity(), 4)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(info.parentFragmentManager.fragments.any { it is PairListFragment })
    }

    @Test
    fun promptOpensAfterEightQuickTapsAndTheInfoOnceItsFlagIsStored() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppHolder.application = activity.application
        AppContextHolder.setContext(activity.application)
        com.tencent.mmkv.MMKV.initialize(activity.application) // as the start does
        val task = PromptDialogTask(activity)
        repeat(7) { task.run() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
        task.run() // the eighth tap within 3 s: the password prompt (no flag stored yet)
        val prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        // any password is refused: the prompt closes and no info opens
        (prompt as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is DebugInfoFragment })
        // once its flag is stored, the eighth tap opens the info page itself
        com.tencent.mmkv.MMKV.defaultMMKV().encode(app.util.text.codec.internal.StringCodec.decodeString(byteArrayOf(), 157), true)
        StartScreen.handOverRoomService(ApplicationProvider.getApplicationContext())
        val again = PromptDialogTask(activity)
        repeat(8) { again.run() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is DebugInfoFragment })
    }

    @Test
    fun promptOpensForEightQuickTapsAfterAnEarlierSlowRun() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppHolder.application = activity.application
        AppContextHolder.setContext(activity.application)
        com.tencent.mmkv.MMKV.initialize(activity.application) // as the start does
        com.tencent.mmkv.MMKV.defaultMMKV().encode(app.util.text.codec.internal.StringCodec.decodeString(byteArrayOf(), 157), false)
        val task = PromptDialogTask(activity)
        repeat(7) { task.run() }
        Thread.sleep(3100) // too slow: the window of these taps passes
        repeat(8) { task.run() }
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun promptSchedulerCountsWholeDaysAndShowsBeforeTheFirstDay() {
        val day = 24 * 3600 * 1000L
        val start = java.util.Calendar.getInstance().apply { set(2026, 2, 1, 12, 0) }.timeInMillis
        assertEquals(2, PromptScheduler.elapsedDays(start, start + 2 * day))
        assertEquals(0, PromptScheduler.elapsedDays(500, start))
        assertTrue(PromptScheduler.shouldShowPrompt()) // no launch count handed over: 0
    }
}
