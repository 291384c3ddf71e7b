/*
 * Builds the fixed set of tab holders and filters it by network state, shared through one lazily
 * created instance. getVisibleTabs starts from a fresh defaultTabs list on every call and keeps or
 * drops each holder by its iconRes and the current connection.
 */
package app.databinding.mapper3

import app.databinding.mapper5.FunctionTabOne
import app.databinding.mapper5.FunctionTabTwo
import app.databinding5.TabProviderService
import app.databinding7.FeatureEntryService
import app.delay.gate.StateChecks
import app.storage.permission.FileToolServiceEntry
import app.ui.model.FragmentHolder

class TabRepository {
    companion object {
        /**
         * SYNCHRONIZED lazy creates the single instance once, on first access, even when several
         * threads reach it together.
         */
        val instance: TabRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TabRepository() }
    }


    private val tabs = mutableListOf<FragmentHolder>()

    /**
     * Each call builds new holder objects, always five, in this fixed order.
     */
    fun defaultTabs(): List<FragmentHolder> {
        val out = mutableListOf<FragmentHolder>()
        out.add(FileToolServiceEntry())
        out.add(FeatureEntryService())
        out.add(TabProviderService())
        out.add(FunctionTabOne())
        out.add(FunctionTabTwo())
        return out
    }

    fun addTab(holder: FragmentHolder) {
        this.tabs.add(holder)
    }

    /**
     * A holder with iconRes 1 is dropped while connected, one with iconRes 2 while disconnected,
     * and any other iconRes always stays. So with a connection, iconRes values [0, 1, 2] leave [0,
     * 2].
     */
    fun getVisibleTabs(): List<FragmentHolder> {
        return defaultTabs().filter {
            val hideOne = it.iconRes == 1 && StateChecks.isNetworkConnected()
            val hideTwo = it.iconRes == 2 && !StateChecks.isNetworkConnected()
            val hide = hideOne || hideTwo
            return@filter !hide
        }
    }
}
