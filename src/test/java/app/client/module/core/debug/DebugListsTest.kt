package app.client.module.core.debug

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.base.common.utils.AppContextHolder
import app.binding.base.holder.AppHolder
import app.feature.tools.main.prefs.AppPrefs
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
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppHolder.application = activity.application // as the start's process module sets it
        AppContextHolder.setContext(activity.application) // as the start's startup module sets it
        list.show(activity.supportFragmentManager, "list")
    }

    /** Shows [list] and waits until its [rows] rows have loaded their subtitles. */
    private fun showList(list: RecyclerListFragment, rows: Int) {
        show(list)
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !(list.isAdapterReady() && list.adapter.itemCount == rows &&
                (0 until rows).all { list.adapter.getItem(it)!!.subtitle.isNotEmpty() })) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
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
}
