/*
 * Hosts a tab pager and reports page analytics as tabs change, plus a config message when the view
 * is created. onViewCreated sends the config report, then registers this fragment on
 * tabPagerLayout and refreshes it, and the layout drives the TabChangeListener callbacks.
 * Selecting a tab starts a page under its title and unselecting ends it; onTabsPopulated starts
 * the first page and onDestroy ends the current one. Child views looked up by id are cached until
 * onDestroyView clears them.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.View
import analytics.dispatch.EventDispatcher
import app.feature.cache.common.AppHelper
import app.feature.cache.common.MessageBridge
import app.cache.observer.ListenerFacade
import app.databinding.main.SingleViewBinding
import app.event.handler.CacheEventHandler as EventHandler
import app.ui.base.fragment.BaseBindingFragment
import app.ui.base2.FlowViewModel
import app.ui.model.FragmentHolder
import app.util.codec.decodeString
import com.velmetro.TabPagerLayout
import com.lorrinor.nativecodec.NativeStringDecoder

class TabFragment : BaseBindingFragment<SingleViewBinding, FlowViewModel>(), TabPagerLayout.TabChangeListener {

    /**
     * Maps a view id to the view found under this fragment's root view.
     */
    val cachedViews = mutableMapOf<Int, View>()

    /**
     * Reselection records nothing, so no second page start is logged for the same tab.
     */
    override fun onTabReselected(position: Int, tab: FragmentHolder) {
    }

    /**
     * After the page start and a message carrying the tab title, the facade's contains check picks
     * single or all observation. Each selection passes a new EventHandler.
     */
    override fun onTabSelected(position: Int, tab: FragmentHolder) {
        EventDispatcher.getInstance().onPageStart(tab.title)
        MessageBridge.sendWithParams(decodeString(byteArrayOf(), 61), mapOf(decodeString(
            byteArrayOf(), 98) to tab.title))
        if (ListenerFacade.getInstance().contains(NativeStringDecoder.decode(byteArrayOf(), 3))) {
            ListenerFacade.getInstance().observeSingle(this, decodeString(byteArrayOf(), 17), EventHandler())
        }else{
            ListenerFacade.getInstance().observeAll(this, decodeString(byteArrayOf(), 36), EventHandler())
        }
    }

    override fun onTabUnselected(position: Int, tab: FragmentHolder) {
        EventDispatcher.getInstance().onPageEnd(tab.title)
    }

    /**
     * Starts the page for whichever tab is current once the tabs are filled in.
     */
    override fun onTabsPopulated() {
        EventDispatcher.getInstance().onPageStart(binding.tabPagerLayout.getCurrentTab().title)
    }

    /**
     * Ends the page for the tab current at destruction, pairing it with its last start.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.getInstance().onPageEnd(binding.tabPagerLayout.getCurrentTab().title)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping cached views here keeps views from an old hierarchy from being returned after
        // the view is recreated.
        clearViewCache()
    }

    /**
     * Sends one of two messages depending on AppHelper.isSdkReady, each with one key-value pair.
     */
    private fun reportPageConfig() {
        if (AppHelper.isSdkReady) {
            MessageBridge.sendWithParams(decodeString(byteArrayOf(), 136), mapOf(NativeStringDecoder.decode(
                byteArrayOf(), 50) to NativeStringDecoder.decode(byteArrayOf(), 87)))
        } else {
            val ff = decodeString(byteArrayOf(), 108)
            MessageBridge.sendWithParams(ff, mapOf(NativeStringDecoder.decode(
                byteArrayOf(), 215) to decodeString(
                byteArrayOf(), 151
            )))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The report goes out before the listener is attached, so it comes ahead of any tab
        // callbacks the refresh triggers.
        reportPageConfig()
        binding.tabPagerLayout.setListenerAndRefresh(this)
    }

    override fun clearViewCache() {
        cachedViews.clear()
    }
    override fun getCachedView(viewId: Int): View? {
        // A hit returns the stored view. If the root view is gone or no view has that id, the
        // return leaves with null and stores nothing, so the next call searches again.
        return cachedViews.getOrPut(viewId) {
            view?.findViewById<View>(viewId) ?: return null
        }
    }
}
