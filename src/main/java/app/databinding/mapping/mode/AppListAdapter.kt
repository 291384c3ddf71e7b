/*
 * Shows a list of AppItem rows and lets the user tick rows into a BoundedBuffer selection, which
 * is built with the adapter itself as its buffer source. Each bound row shows the name, the icon,
 * a formatted size and the on-disk length of the package's source file. Its toggle image shows
 * whether the item is selected. A click toggles membership, adding only while the buffer has room,
 * then calls onChanged and asks the source to trim to the row's position. The BufferSource
 * overrides clear the selection, or drop the selected items from the data, and then refresh the
 * list.
 */
package app.databinding.mapping.mode

import com.chad.library.adapter.base.BaseQuickAdapter
import app.databinding.core.BoundedBuffer
import app.databinding.core.DateFormatter
import app.databinding.mapping.binding.ItemAppBinding
import app.databinding.mapping.model.AppItem
import app.binding.common.ext.ViewFlowHelper
import app.util.codec.StringDecoder
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dlsj.phonehelper.R
import java.io.File

class AppListAdapter :
    BaseQuickAdapter<AppItem, BaseDataBindingHolder<ItemAppBinding>>(R.layout.cxb),
    BoundedBuffer.BufferSource<AppItem> {

    private var onChanged: () -> Unit = {}

    /**
     * The buffer is created on first access, so it receives the adapter only after construction
     * has finished.
     */
    private val selectionLazy = lazy { BoundedBuffer(this) }

    val selectionTracker: BoundedBuffer<AppItem> by selectionLazy

    fun refreshList() {
        notifyDataSetChanged()
    }

    val checkedItems get() = selectionTracker.items

    override fun convert(
        holder: BaseDataBindingHolder<ItemAppBinding>,
        item: AppItem
    ) {
        holder.dataBinding?.apply {
            appName.text = item.appName
            icon.setImageDrawable(item.icon)
            sizeText.text = DateFormatter.format2(item.size, StringDecoder.decodeString(byteArrayOf(), 162))
            item.applicationInfo?.sourceDir?.let {
                val file = File(it)
                // File.length() returns 0 when the path is missing or unreadable, so the row then
                // shows a formatted zero.
                val size = file.length()
                fileSize.text = ViewFlowHelper.formatFileSize(size).toString()
            }

            if (selectionTracker.items.contains(item)) {
                clickListener.setImageResource(R.drawable.xhu)
            } else {
                clickListener.setImageResource(R.drawable.qvq)
            }

            val tracker = selectionTracker
            val position = holder.adapterPosition
            clickListener.setOnClickListener {
                if (tracker.items.contains(item)) {
                    tracker.items.remove(item)
                } else if (tracker.hasRoom()) {
                    tracker.items.add(item)
                }
                onChanged()
                tracker.source.trimTo(position)
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        selectionTracker.items.clear()
        refreshList()
    }

    override fun fetchItems(): List<AppItem> = selectionTracker.items

    override fun reset() {
        // Selected items are removed from the list data before the selection is cleared, because
        // clearing first would leave nothing to remove.
        data.removeAll(fetchItems())
        selectionTracker.items.clear()
        refreshList()
    }

    override fun trimTo(position: Int) {
        notifyItemChanged(position)
    }
}
