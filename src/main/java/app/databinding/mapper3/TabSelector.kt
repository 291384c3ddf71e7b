/*
 * Prepares fragments for tab holders and keeps the selected tab index as observable state.
 * loadFragments walks the holders in order, skipping disabled ones and storing a fragment or null
 * on each enabled one, with log lines before and after the loop. filterVisibleTabs is a pure
 * copy-and-filter. The index is written through setSelectedTabIndex and read only as LiveData.
 */
package app.databinding.mapper3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log2.Logger2
import app.ui.model.FragmentHolder
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

object TabSelector {
    private val tabKey = decodeString(byteArrayOf(), 198)

    private val selectedIndex = MutableLiveData<Int>()

    /**
     * Disabled holders are only logged and keep whatever fragment they already had.
     */
    fun loadFragments(from: List<FragmentHolder>) {
        Logger2.logWarningText(decodeString(
            byteArrayOf(), 183), decodeString(byteArrayOf(), 148))
        for (item in from) {
            if (!item.isEnabled) {
                Logger2.logWarningText(
                    NativeStringDecoder.decode(byteArrayOf(), 104),
                    NativeStringDecoder.decode(byteArrayOf(), 26) + (item.title) + decodeString(byteArrayOf(), 152))
                continue
            }
            // Catching Throwable keeps one failing holder from stopping the loop, but setFragment
            // still runs with null, so a failed creation clears any earlier fragment on that
            // holder.
            val fragment = try {
                item.createFragment()
            }catch (e: Throwable){
                e.printStackTrace()
                null
            }
            item.setFragment(fragment)
        }
        Logger2.logWarningText(decodeString(
            byteArrayOf(), 66), NativeStringDecoder.decode(byteArrayOf(), 67))
    }
    fun setSelectedTabIndex(index: Int) {
        // Assigning value is the main-thread LiveData setter, so callers must be on the main
        // thread.
        selectedIndex.value = index
    }
    /**
     * Works on a copy, so the caller's list is untouched and order is kept: [A on, B off, C on]
     * gives [A, C].
     */
    fun filterVisibleTabs(from: List<FragmentHolder>): MutableList<FragmentHolder> {
        val out = from.toMutableList()
        val iterator = out.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (!item.isEnabled) {
                iterator.remove()
            }
        }
        return out
    }

    /**
     * Returned as LiveData so observers cannot write it; it holds no value until the first
     * setSelectedTabIndex call.
     */
    fun getSelectedTabIndex(): LiveData<Int> {
        return selectedIndex
    }
}
