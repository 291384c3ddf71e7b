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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ToggleListFragmentTest {

    @Test
    fun toggleListShowsItsSwitchAndLoadsEachRow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppHolder.application = activity.application // as the start's process module sets it
        AppContextHolder.setContext(activity.application) // set by a startup module that is still out (README)
        val list = ToggleListFragment.newInstance()
        list.show(activity.supportFragmentManager, "toggles")
        shadowOf(Looper.getMainLooper()).idle()

        // the switch shows the stored flag and writes it back
        assertFalse(list.binding5.mode.isChecked)
        list.binding5.mode.isChecked = true
        assertTrue(AppPrefs.INSTANCE.isThirdFlag())

        // three rows, each numbered and filled with its subtitle once loaded
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end &&
            !(list.isAdapterReady() && (0 until 3).all { list.adapter.getItem(it)!!.subtitle.isNotEmpty() })) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(3, list.adapter.itemCount)
        assertTrue(list.adapter.getItem(0)!!.prefix.startsWith("1"))
        assertTrue((0 until 3).all { list.adapter.getItem(it)!!.subtitle.isNotEmpty() })
        assertEquals(3, list.recyclerView.adapter!!.itemCount)
    }

    private fun RecyclerListFragment.isAdapterReady() =
        runCatching { adapter }.isSuccess
}
