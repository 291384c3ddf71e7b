/*
 * Wraps a TabLayoutMediator that is built once and attached through refresh.
 */
package app.widget.tabs.pager.mediator

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Keeps a TabLayout's tabs in step with a ViewPager2's pages, each tab set up by [strategy]. */
class TabPagerMediator(
    tabLayout: TabLayout,
    viewPager: ViewPager2,
    autoRefresh: Boolean,
    smoothScroll: Boolean,
    strategy: TabLayoutMediator.TabConfigurationStrategy
) {
    /**
     * Built unattached, so no tabs are linked until the first refresh.
     */
    private val mediator = TabLayoutMediator(tabLayout, viewPager, autoRefresh, smoothScroll, strategy)

    /** Rebuilds the tabs from the pager's current adapter. */
    fun refresh() {
        // Detaches first because TabLayoutMediator.attach throws if the mediator is already
        // attached; the pair then re-creates the tabs from the adapter.
        mediator.detach()
        mediator.attach()
    }

    fun detach() {
        mediator.detach()
    }
}
