/*
 * Feeds ViewPager2 pages from a list of FragmentHolder items that update replaces wholesale. Each
 * page reuses its holder's fragment or has the holder create one.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.model.FragmentHolder

/**
 * 基于FragmentStateAdapter实现ViewPager2的页面适配功能
 */
class PageAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    
    private val items = mutableListOf<FragmentHolder>()

    override fun createFragment(position: Int): Fragment {
        // Uses the holder's stored fragment when it is non-null, otherwise calls the holder's
        // createFragment.
        return items[position].fragment ?: items[position].createFragment()
    }

    override fun getItemCount(): Int = items.size

    fun update(list: List<FragmentHolder>?) {
        items.clear()
        // A null or empty list leaves the adapter with no pages.
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }
    
    val list: List<FragmentHolder> get() = items
}
