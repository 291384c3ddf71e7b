/*
 * Shows MenuItem entries in a RecyclerView. onCreateViewHolder inflates the row layout, and each
 * ViewHolder binds its item's title and icon. A tap on a row goes to the adapter's listener,
 * together with the item and its position.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding2.items.ItemMenuBinding
import app.databinding.core.adapter.BindingRecyclerAdapter
import app.model2.MenuItem

import com.dlsj.phonehelper.R

import com.bumptech.glide.Glide

class MenuItemAdapter :
    BindingRecyclerAdapter<MenuItem>() {

    inner class ViewHolder(view: View) :
        BindingViewHolder<MenuItem, ItemMenuBinding>(view) {

        override fun bind(item: MenuItem) {

            binding.title.text = item.title
            // Glide loads the icon resource into the image view and drops any earlier load for
            // that view, so a recycled row shows the new icon and not a late one.
            Glide.with(binding.image).load(item.iconRes).into(binding.image)

            binding.root.setOnClickListener {
                // adapterPosition is read at tap time, so it reflects any moves made since the row
                // was bound.
                listener?.onItemClick(it, adapterPosition, item)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView adds the row view itself.
        val v = inflater.inflate(R.layout.xiw, parent, false)
        return ViewHolder(v)
    }
}
