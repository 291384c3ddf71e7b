/*
 * Holders wrap a data binding built from their row view, and binding an item hands it to that
 * holder.
 */
package app.databinding.core.adapter

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingRecyclerAdapter<T> : ItemClickAdapter<T, RecyclerView.ViewHolder>() {
    abstract class BindingViewHolder<T, DB : ViewDataBinding> : RecyclerView.ViewHolder {
        val binding: DB

        constructor(view: View) : super(view) {
            // Needs a view from a data binding layout of type DB; a null binding throws here.
            binding = DataBindingUtil.bind<ViewDataBinding>(view)!! as DB
        }

        abstract fun bind(item: T)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T) {
        // Every holder must be a BindingViewHolder, or this cast throws.
        val bindingHolder = holder as BindingViewHolder<T, ViewDataBinding>
        bindingHolder.bind(item)
        // Applies values now, not next frame, so a recycled row shows no stale data.
        bindingHolder.binding.executePendingBindings()
    }
}
