/*
 * Hosts a TabLayout bound to a ViewPager of fragment pages and keeps the tabs, the pages and an
 * outside listener in step. The constructor reads a text size, creates a mediator that builds each
 * tab's view through configureTab, creates the page adapter and subscribes to a shared
 * selected-index stream that drives selectTab. populateTabs pulls the visible tabs from
 * TabRepository, hands them to TabController, pushes the filtered list into the adapter through
 * setAdapter, and then notifies the listener. TabLayout events are turned into TabChangeListener
 * calls that carry the adapter page at the tab's position. Detaching from the window undoes the
 * mediator link, the observer and the listener.
 */
package com.velmetro

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.log2.Logger2 as AdLog
import app.databinding.mapper3.TabSelector as TabController
import app.databinding.mapper3.TabRepository
import app.ui.adapter.PageAdapter
import app.ui.databinding.TabPagerBinding
import app.ui.model.FragmentHolder
import app.base.ui.common.widget.TextImageView as TabItemView
import app.util.codec.strings.impl.StringCodec
import app.widget.tabs.pager.mediator.TabPagerMediator
import com.lorrinor.nativecodec.NativeStringDecoder
import com.dlsj.phonehelper.R
import com.google.android.material.tabs.TabLayout

class TabPagerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private val LOG_TAG = NativeStringDecoder.decodeString(byteArrayOf(), 1)
    }

    /**
     * Each tab callback receives the tab position and the adapter page at that position;
     * onTabsPopulated fires only after populateTabs has pushed a non-empty list.
     */
    interface TabChangeListener{
        fun onTabSelected(index: Int,page: FragmentHolder)
        fun onTabReselected(index: Int,page: FragmentHolder)
        fun onTabUnselected(index: Int,page: FragmentHolder)
        fun onTabsPopulated()
    }

    /**
     * Inflated with attachToParent set to true, so the tab strip and pager become children of this
     * ConstraintLayout and are reached through the binding.
     */
    private val binding: TabPagerBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.zyh, this, true
    )

    private var tabLayoutMediator: TabPagerMediator? = null
    private lateinit var adapter: PageAdapter
    private var tabSelectedListener: TabChangeListener? = null
    /**
     * Maps a tab to its page by indexing adapter.list with tab.position, so tab order must match
     * adapter.list order; a position past the end throws IndexOutOfBoundsException, and null tabs
     * are ignored.
     */
    private val tabListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.let {
                val index = it.position
                val page = adapter.list[index]
                tabSelectedListener?.onTabUnselected(index,page)
            }
        }
        override fun onTabReselected(tab: TabLayout.Tab?) {
            tab?.let {
                val index = it.position
                val page = adapter.list[index]
                tabSelectedListener?.onTabReselected(index,page)
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab ?: return
            // Only selection updates selectedPosition. For example, selecting the third tab stores
            // 2, and getCurrentTab then returns adapter.list[2].
            selectedPosition = tab.position
            tabSelectedListener?.onTabSelected(selectedPosition, adapter.list[selectedPosition])
        }

    }
    /**
     * Starts at 0, so getCurrentTab before any selection returns the first page, or throws if the
     * list is empty.
     */
    private var selectedPosition = 0
    private var selectionObserver: Observer<Int>? = null

    init {
        // Index 0 of the result is android.R.attr.textSize, the first entry of the array, which
        // getDimension(0, 0f) reads; a missing attribute yields 0f.
        val a = context.obtainStyledAttributes(
            attrs, intArrayOf(
                android.R.attr.textSize,
                R.attr.ffl,
                R.attr.wbh,
                R.attr.dmo,
                R.attr.e9z,
                R.attr.qr6,
                R.attr.z2y,
                R.attr.d5o,
                R.attr.a0f,
                R.attr.ogk,
                R.attr.pd0,
                R.attr.o89,
                R.attr.xj0,
                R.attr.yd6,
                R.attr.opk,
                R.attr.r54,
                R.attr.r8i,
                R.attr.hbq,
                R.attr.pzv,
                R.attr.dty,
                R.attr.jqn,
                R.attr.l0q,
                R.attr.hpo,
                R.attr.rmw,
                R.attr.t0s,
                R.attr.tat,
                R.attr.b8r,
            ), defStyleAttr, 0
        )

        val textSize = a.getDimension(0,0f)

        a.recycle()

        binding.tabLayout.addOnTabSelectedListener(tabListener)


        // The hosting context must be a FragmentActivity, otherwise this cast throws
        // ClassCastException; the adapter needs its fragment manager and lifecycle.
        val activity = context as FragmentActivity

       // The lambda runs for each tab position and builds that tab's custom view with the text
       // size read above.
       tabLayoutMediator = TabPagerMediator(
            binding.tabLayout, binding.viewPager, true, true
        ) { tab, position ->
           configureTab(activity, textSize, context, tab, position)
        }
        adapter = PageAdapter(
            activity.supportFragmentManager,
            activity.lifecycle
        )

        // observeForever keeps this observer active regardless of any lifecycle, so
        // onDetachedFromWindow must remove it; each emitted index goes to selectTab.
        selectionObserver = Observer { index ->
            selectTab(index)
        }
        TabController.getSelectedTabIndex().observeForever(selectionObserver!!)
    }



    /**
     * Reads the page at this position, so adapter.list must already contain it when the mediator
     * asks for the tab.
     */
    private fun configureTab(
        activity: FragmentActivity,
        textSize: Float,
        context: Context,
        tab: TabLayout.Tab,
        position: Int
    ) {
        val page = adapter.list[position]
        val tabItemView = TabItemView(activity)

        tabItemView.apply {
            setTextColors(R.color.qst)
            setTextSize(textSize)
            setText(page.title)
            // Argument order makes layoutRes the unselected icon and titleRes the selected icon,
            // tinted with def when selected and ned otherwise.
            setImageResource(
                createSelectorDrawable(
                    context,
                    page.layoutRes,
                    page.titleRes,
                    R.color.def,
                    R.color.ned
                )
            )
        }

        // The title is set on the Tab as well as on the custom view, so TabLayout also holds the
        // text.
        tab.text = page.title
        tab.customView = tabItemView
    }





    private fun setAdapter(navItems: List<FragmentHolder>?) {
        AdLog.logWarningText(
            StringCodec.decodeString(byteArrayOf(), 208),
            NativeStringDecoder.decodeString(byteArrayOf(), 130) + (navItems?.size).toString()
        )
        // The adapter is attached only on the first call; later calls skip this block and just
        // refresh the mediator and replace the list.
        if (binding.viewPager.adapter == null) {
            binding.viewPager.apply {
                // Keeps as many pages alive off screen as there were visible tabs at first attach,
                // so switching tabs does not recreate fragments.
                offscreenPageLimit = TabRepository.instance.getVisibleTabs().size
                isSaveEnabled = false
                // Swiping is turned off, so pages change only through tab selection.
                isUserInputEnabled = false
                adapter = this@TabPagerLayout.adapter
            }
        }

        tabLayoutMediator?.refresh()
        adapter.update(navItems)

    }

    /**
     * 创建一个 StateListDrawable，使用不同颜色的图标区分选中和未选中状态
     *
     * @param context Context
     * @param defaultIcon 默认状态的图标资源 ID
     * @param selectedIcon 选中状态的图标资源 ID
     * @param selectedTint 选中状态的颜色 tint（可选）
     * @param defaultTint 未选中状态的颜色 tint（可选）
     * @return StateListDrawable
     */
    fun createSelectorDrawable(
        context: Context,
        @DrawableRes defaultIcon: Int,
        @DrawableRes selectedIcon: Int,
        @ColorRes selectedTint: Int? = null,
        @ColorRes defaultTint: Int? = null
    ): Drawable {
        // 获取选中和未选中状态的图标
        val selectedDrawable = ResourcesCompat.getDrawable(context.resources, selectedIcon, null)?.let {
            // mutate gives this drawable its own state, so the color filter below does not tint
            // other users of the same resource; if either icon fails to load, an empty
            // StateListDrawable is returned.
            DrawableCompat.wrap(it.mutate())
        }?: return StateListDrawable()

        val defaultDrawable = ResourcesCompat.getDrawable(context.resources, defaultIcon, null)?.let {
            DrawableCompat.wrap(it.mutate())
        }?: return StateListDrawable()


        // 设置颜色（如果提供了 tint）
        if (selectedTint != null) {
            val color = ContextCompat.getColor(context, selectedTint)
            // SRC_IN keeps the icon's alpha shape and replaces its colors with the tint.
            selectedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        if (defaultTint != null) {
            val color = ContextCompat.getColor(context, defaultTint)
            defaultDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        // 构建 StateListDrawable
        return StateListDrawable().apply {
            // 处理选中状态、按下状态和焦点状态（任一状态触发选中图标）
            listOf(
                android.R.attr.state_pressed,
                android.R.attr.state_focused,
                android.R.attr.state_selected
            ).forEach { state ->
                addState(intArrayOf(state), selectedDrawable)
            }
            // 默认状态
            addState(intArrayOf(), defaultDrawable)
        }
    }

    /**
     * Public method to add a listener and explicitly request an update.
     * This ensures the listener receives the "onTabsPopulated" callback.
     */
    fun setListenerAndRefresh(listener: TabChangeListener? = null) {
        // The listener is stored before populateTabs runs, so it receives the onTabsPopulated call
        // from that same refresh.
        tabSelectedListener = listener
        // After setting the new listener, force a refresh of the tabs.
        // This will call the 'populateTabs' method internally.
        populateTabs()
    }

    /**
     * Public method to populate the tab layout with the current data from the repository.
     * Notifies the external listener via the 'onTabsPopulated' callback.
     */
    fun populateTabs() {
        AdLog.logWarningText(
            NativeStringDecoder.decodeString(byteArrayOf(), 69),
            NativeStringDecoder.decodeString(byteArrayOf(), 60)
        )
        val tabsToAdd = TabRepository.instance.getVisibleTabs()

        // Return early if there are no tabs to show.
        if (tabsToAdd.isEmpty()) {
            // On an empty list the adapter and controller keep their previous pages and the
            // listener is not notified.
            AdLog.logInfoText(
                StringCodec.decodeString(byteArrayOf(), 164),
                NativeStringDecoder.decodeString(byteArrayOf(), 20)
            )
            return
        }

        // Update the TabController with the new set of tabs.
        TabController.apply {
            // The controller loads the full list first, then the adapter gets only what
            // filterVisibleTabs returns, so adapter positions follow the filtered list.
            loadFragments(tabsToAdd)
            // Explicitly push the new, filtered list to the adapter.
            setAdapter(filterVisibleTabs(tabsToAdd))
        }

        // After the adapter and controller are updated, notify the listener.
        tabSelectedListener?.onTabsPopulated()

        AdLog.logWarningText(
            StringCodec.decodeString(byteArrayOf(), 84),
            StringCodec.decodeString(byteArrayOf(), 76)
        )
    }

    fun getCurrentTab(): FragmentHolder {
        // Returns the page at the last position reported by onTabSelected.
        return adapter.list[selectedPosition]
    }

    /**
     * 程序化选择指定索引的Tab
     *
     * @param index Tab索引
     */
    fun selectTab(index: Int) {
        // 找到 index 对应的 position
        val adapterPosition = adapter.list.indexOfFirst { it.pageCount == index }
        // Matches pages by pageCount, not by list position. For example, with pageCount values 5,
        // 7 and 9, selectTab(7) finds position 1; a value with no match logs a warning and changes
        // nothing.
        if (adapterPosition == -1) {
            AdLog.logWarningText(
                StringCodec.decodeString(byteArrayOf(), 53),
                StringCodec.decodeString(byteArrayOf(), 186)
            )
            return
        }
        val tab = binding.tabLayout.getTabAt(adapterPosition)
        // Selecting the tab goes through tabListener, which updates selectedPosition and notifies
        // the listener.
        binding.tabLayout.selectTab(tab)
    }

    /**
     * Override onDetachedFromWindow for proper resource cleanup.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unlinks the tab strip from the pager so the mediator stops building tabs for this view.
        tabLayoutMediator?.detach()

        selectionObserver?.let {
            TabController.getSelectedTabIndex().removeObserver(it)
            // Nulled after removal, so a second detach does not try to remove the observer again.
            selectionObserver = null
        }

        tabSelectedListener = null
    }
}
