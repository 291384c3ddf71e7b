/*
 * Holds a RecyclerView adapter over a nullable mutable list and applies ListEditor edits to it in
 * place. Each edit except clearAll and addAll sends the matching item or range notification rather
 * than a full refresh. While the list is null, the count is zero and single adds and removes do
 * nothing. The bulk insert and append methods start a new list from the given items in that case.
 */
package app.core.collection

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<Holder : RecyclerView.ViewHolder, T>(
    val context: Context,
    items: MutableList<T>?
) : RecyclerView.Adapter<Holder>(), ListEditor<T> {
    var items: MutableList<T>? = items
        private set

    var inflater: LayoutInflater = LayoutInflater.from(context)

    val isEmpty: Boolean
        get() = itemCount == 0

    override fun clearAll() {
        items?.clear()
        notifyDataSetChanged()
    }

    override fun addAll(items: MutableList<T>?) {
        // Clears the old list before dropping it, so a caller still holding that list sees it
        // emptied; passing the same list only refreshes.
        if (this.items != items) {
            this.items?.clear()
            this.items = null
            this.items = items
        }
        notifyDataSetChanged()
    }

    override fun add(item: T) {
        items?.let {
            it.add(item)
            notifyItemInserted(it.size - 1)
        }
    }

    override fun insertAt(index: Int, item: T) {
        items?.let {
            it.add(index, item)
            notifyItemInserted(index)
        }
    }


    /**
     * Unlike insertAllAt, this passes index straight to addAll, so an index past the end throws
     * IndexOutOfBoundsException.
     */
    fun insertAllAt2(index: Int, list: List<T>) {
        items?.let {
            val pos = it.size
            it.addAll(index, list)
            notifyItemRangeInserted(index, list.size)
        } ?: run {
            items = list.toMutableList()
            notifyItemRangeInserted(0, items?.size ?: 0)
        }
    }

    fun getItem(position: Int): T? {
        return items?.run {
            if (position in 0..this.size - 1) this[position] else null
        }
    }

    override fun getItemCount(): Int {
        return if (items == null) {
            0
        } else {
            items!!.size
        }
    }

    override fun insertAllAt(index: Int, list: List<T>) {
        items?.let {
            // An index at or past the end appends; e.g. with size 3 and index 7, two items land at
            // 3 and 4 and are notified from 3.
            val pos = if (index >= it.size) {
                val end = it.size
                it.addAll(list)
                end
            } else {
                it.addAll(index, list)
                index
            }
            notifyItemRangeInserted(pos, list.size)
        } ?: run {
            items = list.toMutableList()
            notifyItemRangeInserted(0, items?.size ?: 0)
        }
    }

    override fun appendAll(list: List<T>) {
        items?.let {
            val pos = it.size
            it.addAll(list)
            notifyItemRangeInserted(pos, list.size)
        } ?: run {
            items = list.toMutableList()
            notifyItemRangeInserted(0, items?.size ?: 0)
        }

    }

    /**
     * Returns the given item whether or not it was found; only the first equal element is removed.
     */
    override fun remove(item: T): T {
        items?.let {
            val ii = it.indexOf(item)
            if (ii >= 0) {
                it.removeAt(ii)
                notifyItemRemoved(ii)
            }
        }
        return item
    }

    override fun remove(index: Int): T? {
        return items?.run {
            if (index in 0..this.size - 1) {
                val it = this[index]
                this.removeAt(index)
                notifyItemRemoved(index)
                it
            } else {
                null
            }
        }
    }
}
