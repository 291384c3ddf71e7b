/*
 * Shows one cached app's items split into tabs by level. initView reads an AppCacheInfo from
 * KeyValueStore and closes the activity when it is absent. Otherwise it posts the cache to the
 * activity-scoped view model and calls loadTabs. loadTabs queries the view model per level,
 * decides whether Low and Medium tabs appear, and builds titles and levels in matching order for
 * updateTabs. updateTabs wires ViewPager2 pages and the indicator so each follows the other.
 */
package app.ui.itemlist

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.main.ui.base.BaseFragment
import app.binding2.link.ItemLinkBinding
import app.cache.memory.KeyValueStore
import app.databinding.secondary.model.AppCacheInfo
import app.list.sort.AppMenuViewModel
import app.loader.LoadLevel as Level
import app.tabs.TitleBinder
import app.util.codec.decodeString
import com.dlsj.phonehelper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

internal class TabFragment2 : BaseFragment<ItemLinkBinding, AppMenuViewModel>(R.layout.x2) {

    /**
     * Maps view ids to found views; findCachedView fills it on demand and onDestroyView empties
     * it.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Lazy, so one callback object is reused; it forwards every pager event unchanged so the
     * indicator follows swipes.
     */
    private val pageChangeListener by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.magicIndicator.onPageScrollStateChanged(state)
            }
        }
    }

    override fun initView() {
        binding.backButton.setOnClickListener {
            requireActivity().finish()
        }

        // The key is decoded at runtime; a missing entry gives null, but a stored value of another
        // type would throw ClassCastException at this cast.
        val cache = KeyValueStore
            .getInstance()
            .get(decodeString(byteArrayOf(), 31)) as AppCacheInfo?

        if (cache == null) {
            // Without the cache there is nothing to list, so the screen closes.
            requireActivity().finish()
        } else {
            // The view model gets the cache before any page fragment is created by loadTabs.
            viewModel.postValue(cache)
            loadTabs(cache)
        }
    }

    /**
     * 配置 ViewPager 和指示器
     * 
     * @param tabTitles 标签标题列表
     * @param tabLevels 标签级别列表
     */
    private fun updateTabs(tabTitles: List<String>, tabLevels: List<Level>) {
        // 配置 ViewPager2：方向、缓存页数、适配器、监听器
        binding.pager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // With at most four tabs, a limit of three keeps every other page alive from any
            // position.
            offscreenPageLimit = 3
            adapter = object : FragmentStateAdapter(this@TabFragment2) {
                // The page count comes from tabLevels, so titles must have the same size and order
                // or indicator indices point at the wrong page.
                override fun getItemCount(): Int = tabLevels.size
                override fun createFragment(position: Int): Fragment =
                    ItemListFragment.newInstance(tabLevels[position])
            }
            // Registers the same lazy instance each time updateTabs runs.
            registerOnPageChangeCallback(pageChangeListener)
        }

        // 绑定 MagicIndicator（显示标签标题）
        TitleBinder.bind(
            context = requireContext(),
            indicator = binding.magicIndicator,
            titles = tabTitles
        ) { index ->
            binding.pager.setCurrentItem(index, true)
        }
    }

    /**
     * 构建标签级别列表（根据数据可用性动态生成）
     * 
     * 生成顺序：Unknown -> Low（如果有）-> Medium（如果有）-> High
     * 
     * @param hasMediumItems 是否有中等级别项目
     * @param hasLowItems 是否有低级别项目
     * @return 标签级别列表
     */
    private fun buildLevels(hasMediumItems: Boolean, hasLowItems: Boolean): List<Level> {
        // Example: hasLowItems true and hasMediumItems false gives [Unknown, Low, High].
        val out = mutableListOf<Level>()
        out.add(Level.Unknown)   // 总是存在
        if (hasLowItems) out.add(Level.Low)      // 低级别（可选）
        if (hasMediumItems) out.add(Level.Medium)  // 中等级别（可选）
        out.add(Level.High)     // 高级别（总是存在）
        return out
    }

    /**
     * 构建标签标题列表（根据数据可用性动态生成）
     * 
     * 生成顺序：
     * 1. Unknown 标签（总是存在）
     * 2. Low 标签（如果有数据）
     * 3. Medium 标签（如果有数据）
     * 4. High 标签（总是存在）
     * 
     * @param hasMediumItems 是否有中等级别项目
     * @param hasLowItems 是否有低级别项目
     * @return 标签标题列表，顺序与 buildLevels 一致
     */
    private fun buildTitles(hasMediumItems: Boolean, hasLowItems: Boolean): List<String> {
        val out = mutableListOf<String>()
        // 1. Unknown 标签（总是存在）
        out.add(getString(R.string.yzd))

        // 2. Low 标签（如果有数据）
        if (hasLowItems) out.add(getString(R.string.ev0))

        // 3. Medium 标签（如果有数据）
        if (hasMediumItems) out.add(getString(R.string.ytw))

        // 4. High 标签（总是存在）
        out.add(getString(R.string.tkz))
        return out
    }

    /**
     * 加载标签内容
     *
     * 先并行加载总是显示的级别，再依次检查 Medium 和 Low 级别是否有数据，据此生成标签。
     *
     * @param cache 应用缓存信息
     */
    private fun loadTabs(cache: AppCacheInfo) {
        // Binding is touched here, so the block runs on the main thread, starting without a
        // redispatch when already there.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            binding.title.text = cache.packageName
            // With both flags false this is just Unknown and High.
            val levels = buildLevels(hasMediumItems = false, hasLowItems = false)

            // 并行加载总是显示的级别
            levels.map { level ->
                async {
                    // Each async inherits the main dispatcher; awaitAll waits for all and rethrows
                    // the first failure, and the returned lists are not kept.
                    viewModel.loadItems(requireContext(), level.level, cache)
                }
            }.awaitAll()

            // Only emptiness matters: a non-empty result adds that level's tab, with Medium
            // queried before Low.
            val hasMediumItems = viewModel.loadItems(requireContext(), Level.Medium.level, cache).isNotEmpty()
            val hasLowItems = viewModel.loadItems(requireContext(), Level.Low.level, cache).isNotEmpty()

            // 根据存在性动态生成标签标题和级别
            val tabTitles = buildTitles(hasMediumItems = hasMediumItems, hasLowItems = hasLowItems)
            // The same flags go to both builders so title index i labels level i.
            val tabLevels = buildLevels(hasMediumItems = hasMediumItems, hasLowItems = hasLowItems)

            // 更新 ViewPager 和指示器
            updateTabs(tabTitles, tabLevels)
        }
    }


    /**
     * Scoped to the activity, so the instance outlives this fragment's view and is shared with
     * other fragments that request this class from the same activity.
     */
    override fun createViewModel(): AppMenuViewModel =
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())[AppMenuViewModel::class.java]

    fun findCachedView(id: Int): View? {
        // Example: the first call for an id runs findViewById and stores a non-null hit; a miss,
        // or a null view, returns null and stores nothing.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is destroyed so later lookups never return views from the old
        // hierarchy.
        clearViewCache()
    }
}
