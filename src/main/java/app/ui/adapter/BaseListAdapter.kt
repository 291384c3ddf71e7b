/*
 * Keeps a nullable mutable list as the adapter's data and pairs each change with the matching
 * RecyclerView notify call. getItem, getItemCount and both remove methods treat a null list or an
 * out-of-range position as empty instead of throwing. The bulk inserts create an ArrayList copy
 * when no list exists yet, while addItem and insertItem then do nothing.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerViewAdapter基类
 *
 * @param Holder ViewHolder
 * @param T Item类型
 */
abstract class BaseListAdapter<Holder : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<Holder>, ItemCollection<T> {
    /**
     * 列表对象
     */
    private var items: MutableList<T>?

    /**
     * LayoutInflater
     */
    var inflater: LayoutInflater

    /**
     * Context
     */
    val context: Context

    /**
     * The inflater is built once from the context for subclasses to reuse, and the list is kept as
     * passed, not copied.
     */
    constructor(context: Context, items: MutableList<T>?) {
        this.context = context
        this.items = items
        this.inflater = LayoutInflater.from(context)
    }

    /**
     * 获取列表对象
     */
    fun getItems(): MutableList<T>? = items

    /**
     * 获取对应位置的item对象
     *
     * @param position 位置
     * @return item对象
     */
    fun getItem(position: Int): T? {
        if (items != null && position >= 0 && position < items!!.size) {
            return items!![position]
        }
        return null
    }

    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    override fun clear() {
        if (items != null) {
            items!!.clear()
        }
        notifyDataSetChanged()
    }

    override fun setItems(items: MutableList<T>?) {
        // != compares with equals, so a different list with equal contents counts as unchanged and
        // is kept; otherwise the old list is emptied before the new one replaces it. The notify
        // runs in both cases.
        if (this.items != items) {
            if (this.items != null) {
                this.items!!.clear()
            }
            this.items = null
            this.items = items
        }
        notifyDataSetChanged()
    }

    /**
     * 判断条目是否为空
     *
     * @return true：空 false：非空
     */
    val isEmpty: Boolean
        get() = itemCount == 0

    fun insertAll(index: Int, collection: MutableList<out T>) {
        if (items != null) {
            val pos = items!!.size
            items!!.addAll(index, collection)
            notifyItemRangeInserted(index, collection.size)
        } else {
            items = ArrayList(collection)
            notifyItemRangeInserted(0, items!!.size)
        }
    }

    override fun addAll(index: Int, collection: MutableList<out T>) {
        var index = index
        if (items != null) {
            // An index at or past the end is clamped to an append, and the clamped value is what
            // gets notified: with 3 items and index 10, the new items land at 3 and the notified
            // range starts at 3.
            if (index >= items!!.size) {
                index = items!!.size
                items!!.addAll(collection)
            } else {
                items!!.addAll(index, collection)
            }
            notifyItemRangeInserted(index, collection.size)
        } else {
            items = ArrayList(collection)
            notifyItemRangeInserted(0, items!!.size)
        }
    }

    override fun appendAll(collection: MutableList<out T>) {
        if (items != null) {
            // Size is read before adding so the notified range starts at the old end: 5 items plus
            // 2 gives notifyItemRangeInserted(5, 2).
            val size = items!!.size
            items!!.addAll(collection)
            notifyItemRangeInserted(size, collection.size)
        } else {
            items = ArrayList(collection)
            notifyItemRangeInserted(0, items!!.size)
        }
    }

    override fun addItem(`object`: T) {
        if (items != null) {
            items!!.add(`object`)
            notifyItemInserted(items!!.size - 1)
        }
    }

    override fun insertItem(index: Int, `object`: T) {
        if (items != null) {
            items!!.add(index, `object`)
            notifyItemInserted(index)
        }
    }

    override fun remove(position: Int): T? {
        if (items != null && position >= 0 && position < items!!.size) {
            val item = items!![position]
            items!!.removeAt(position)
            notifyItemRemoved(position)
            return item
        }
        return null
    }

    override fun remove(`object`: T): T {
        if (items != null) {
            // Only the first equal element is removed, and the argument is returned whether or not
            // it was found.
            val index = items!!.indexOf(`object`)
            if (index >= 0) {
                items!!.removeAt(index)
                notifyItemRemoved(index)
            }
        }
        return `object`
    }
}
