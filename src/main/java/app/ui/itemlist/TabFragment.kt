/*
 * Shows a two-tab indicator above a vertical list of AppCacheInfo items, and the list contents
 * come from an activity-scoped SortedItemsViewModel. On first resume it binds the indicator,
 * attaches the adapter, observes itemsData and requests an initial load. Selecting a tab reloads
 * with the TabState at that position and moves the indicator. Tapping an item stores it in
 * KeyValueStore and then opens another screen.
 */
package app.ui.itemlist

import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.common.ext.ViewFlowHelper
import app.main.ui.base.BaseFragment
import app.cache.memory.KeyValueStore
import app.databinding.secondary.model.AppCacheInfo
import app.core.binding2.databinding.IndicatorBinding
import app.tabs.TitleBinder as TabIndicatorHelper
import app.tabs.TabState
import app.adapter.FileAdapter
import app.list.sort.SortedItemsViewModel

import com.O.O.OOO.Oooo
import com.dlsj.phonehelper.R

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI
import com.drakeet.multitype.MultiTypeAdapter

class TabFragment : BaseFragment<IndicatorBinding, SortedItemsViewModel>(R.layout.y57) {

    /**
     * Created lazily on first use in onFirstResume; every AppCacheInfo item is drawn by one
     * FileAdapter.
     */
    private val tabAdapter: MultiTypeAdapter by lazy {
        val v = MultiTypeAdapter()
        v.register(
            AppCacheInfo::class,
            FileAdapter().apply {
                this.setListener { _: View, _: Int, item: AppCacheInfo ->
                    KeyValueStore.getInstance().put(Oooo.ii1ILL1ILI(byteArrayOf(), 161), item)
                    ViewFlowHelper.openWithParam(requireActivity(), ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 79))
                }
            }
        )
        return@lazy v
    }

    override fun initView() {}

    override fun onFirstResume() {
        // The lambda gets the tapped tab's position, which indexes tabItems, so tabTitles and
        // tabItems must keep the same length and order.
        TabIndicatorHelper.bind(requireContext(), binding.indicator, tabTitles) {
            onTabSelected(it)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this.requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = tabAdapter

        viewModel.itemsData.observe(viewLifecycleOwner) {
            refreshItems(it)
        }

        // The first load passes no TabState, unlike the call in onTabSelected.
        viewModel.loadSortedItems(requireContext())
    }

    override fun createViewModel(): SortedItemsViewModel {
        // Scoped to the activity, so the view model and its itemsData outlive this fragment's
        // view.
        val v = ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())[SortedItemsViewModel::class.java]
        return v
    }

    private fun onTabSelected(position: Int) {
        viewModel.loadSortedItems(requireContext(), tabItems[position])
        // A zero offset followed by onPageSelected moves the indicator straight to the position;
        // for example, tapping position 1 settles it on the second title.
        binding.indicator.onPageScrolled(position, 0f, 0)
        binding.indicator.onPageSelected(position)
    }

    private fun refreshItems(items: List<Any>) {
        tabAdapter.items = items
        // The whole list is replaced, so every row is rebound.
        tabAdapter.notifyDataSetChanged()
    }

    private val tabTitles by lazy {
        listOf(
            getString(R.string.lbk),
            getString(R.string.iq8),
        )
    }

    private val tabItems by lazy {
        listOf(
            TabState.Idle,
            TabState.Busy,
        )
    }

}
