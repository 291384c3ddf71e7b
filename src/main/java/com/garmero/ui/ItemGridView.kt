/*
 * Shows a titled menu section (title, subtitle, icon) above a grid of menu items inside a
 * FrameLayout. The binding is inflated during construction, so bind can be called on any
 * constructed instance. bind lays the grid out with one column per item, attaches a lazily built
 * adapter and refreshes it. Clicking a cell runs that item's action.
 */
package com.garmero.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.core.adapter.ItemClickAdapter
import app.core.data.model.MenuSection
import app.core.ui.databinding.ItemGridBinding
import app.adapter.MenuItemAdapter
import app.model2.MenuItem
import app.image.loader.ImageLoader
import app.multitype.adapter.MultiTypeAdapter

class ItemGridView @JvmOverloads constructor(
    context: Context,
    attrs : AttributeSet? = null,
    defStyleAttr : Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: ItemGridBinding

    /**
     * Built on first use in bind, with MenuItem registered as its only item type.
     */
    private val adapter : MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            val adapter = MenuItemAdapter()
            adapter.setListener(object : ItemClickAdapter.OnItemClickListener<MenuItem> {
                override fun onItemClick(view: View, position: Int, item: MenuItem) {
                    item.action.run()
                }

            })
            register(MenuItem::class, adapter)
        }
    }

    init {
        initView(context)
    }

    fun bind(item: MenuSection, list: List<MenuItem>) {
        // The span count equals the list size, so every item sits in one row; for example, 4 items
        // give 4 columns. The list must not be empty, because GridLayoutManager needs a span count
        // of at least 1.
        binding.recyclerView.layoutManager = GridLayoutManager(context, list.size)
        binding.recyclerView.adapter = adapter
        binding.title.text = item.title
        binding.subtitle.text = item.subtitle
        ImageLoader.with(binding.icon).load(item.image).into(binding.icon)
        adapter.setItems(list)
        // All rows are refreshed after the items are replaced.
        adapter.notifyDataSetChanged()
    }

    /**
     * Inflates the layout and attaches it to this view, so binding is set before any bind call.
     */
    fun initView(context: Context) {
        binding = ItemGridBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
