/*
 * Wraps a data binding as a RecyclerView holder, exposing the binding and the item view's context,
 * and leaves bind(data, position) to subclasses.
 */
package app.core.collection

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder<Data, Binding : ViewDataBinding>(
    val binding: Binding
) : RecyclerView.ViewHolder(binding.root), IndexedSetter<Data> {
    open val context: Context
        get() = itemView.context

    abstract override fun bind(data: Data, position: Int)

}
