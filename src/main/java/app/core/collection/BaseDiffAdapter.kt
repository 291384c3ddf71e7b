/*
 * Supplies a ListAdapter base that keeps a LayoutInflater from the given context for subclasses
 * and reports isEmpty from the item count. Diffing comes from a caller's ItemCallback, an
 * AsyncDifferConfig, or the default ItemDiffCallback.
 */
package app.core.collection

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDiffAdapter<T, VH : RecyclerView.ViewHolder> : ListAdapter<T, VH> {
    var inflater: LayoutInflater

    constructor(context: Context, config: DiffUtil.ItemCallback<T>) : super(config) {
        inflater = LayoutInflater.from(context)
    }

    constructor(context: Context) : this(context, ItemDiffCallback())

    constructor(context: Context, config: AsyncDifferConfig<T>) : super(config) {
        inflater = LayoutInflater.from(context)
    }

    val isEmpty: Boolean
        get() = itemCount == 0

    /**
     * Uses equals for both identity and contents, so an item whose equals result changes is diffed
     * as removed and reinserted rather than updated.
     */
    class ItemDiffCallback<T1> : DiffUtil.ItemCallback<T1>() {

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T1 & Any, newItem: T1 & Any): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: T1 & Any, newItem: T1 & Any): Boolean {
            return oldItem == newItem
        }
    }
}
