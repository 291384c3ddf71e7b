package com.zenrevo.appui01.style02.view

import app.databinding.secondary.model.AppCacheInfo
import app.model2.MenuItem as HeaderItem
import app.adapter.MenuItemAdapter
import app.ui.header.databinding.AppHeaderBinding
import app.databinding.core.adapter.ItemClickAdapter
import com.bumptech.glide.Glide
import com.drakeet.multitype.MultiTypeAdapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Shows an app's package name, label and icon, with a one-row grid of menu items below them.
 * Clicking a menu item runs that item's action. The layout is inflated during construction, and
 * bind fills the views and replaces the grid's items.
 */
class AppHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set by inflateLayout during init, so it is ready before bind; calling inflateLayout again
     * inflates a second layout and replaces this binding.
     */
    private lateinit var binding: AppHeaderBinding
    
    init {
        inflateLayout(context)
    }
    
    fun inflateLayout(context: Context) {
        binding = AppHeaderBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }
    
    /**
     * Lazy, so it is built on the first bind and the same adapter is reused on later binds.
     */
    private val adapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().also { adapter ->
            adapter.register(
                HeaderItem::class,
                MenuItemAdapter().also { binder ->
                    binder.setListener(object : ItemClickAdapter.OnItemClickListener<HeaderItem> {
                        override fun onItemClick(
                            view: View,
                            position: Int,
                            item: HeaderItem
                        ) {
                            // The action runs inside the click callback, so a slow action holds up
                            // the click handling.
                            item.action.run()
                        }
                    })
                }
            )
        }
    }
    
    fun bind(song: AppCacheInfo, list: List<HeaderItem>) {
        // The column count equals the item count, so all items share one row; for example, 4 items
        // give 4 columns.
        binding.recyclerView.layoutManager = GridLayoutManager(context, list.size)
        binding.recyclerView.adapter = adapter
        
        binding.titleView.text = song.packageName
        binding.subtitleView.text = song.label
        // Glide ties this request to the icon view's lifecycle.
        Glide.with(binding.iconView).load(song.icon).into(binding.iconView)
        
        adapter.items = list
        // The whole list is replaced, so every row is redrawn.
        adapter.notifyDataSetChanged()
    }
}
