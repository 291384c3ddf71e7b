/*
 * Lists files with their name and formatted size, and lets the user check them into a bounded
 * selection held by a BoundedBuffer built with this adapter as its source. Binding a row reads the
 * selection to choose the check icon. Tapping the icon toggles the file, calls onSelectionChanged,
 * then redraws that row through trimTo. reset removes the selected files from the list and clears
 * the selection, while setLoading only clears it, and both redraw the whole list.
 */
package app.geometry2

import com.chad.library.adapter.base.BaseQuickAdapter
import app.databinding.core.BoundedBuffer
import app.databinding10.ProfileBinding as FileRowBinding
import app.scan2.FileScanner
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dlsj.phonehelper.R
import java.io.File

class FileAdapter : BaseQuickAdapter<File, BaseDataBindingHolder<FileRowBinding>>(R.layout.z_k),
    BoundedBuffer.BufferSource<File> {
    private val selectorLazy = lazy {
        BoundedBuffer(this)
    }

    val selector: BoundedBuffer<File>
        get() = selectorLazy.value

    var onSelectionChanged: () -> Unit = {}
    override fun setLoading(loading: Boolean) {
        selector.items.clear()
        refreshList()
    }

    fun refreshList() {
        notifyDataSetChanged()
    }

    override fun fetchItems(): List<File> = this.selector.items

    override fun convert(holder: BaseDataBindingHolder<FileRowBinding>, item: File) {
        val binding = holder.dataBinding ?: return
        binding.nameView.text = item.name
        binding.bioView.text = FileScanner.formatSize(item.length()).toString()
        if (selector.items.contains(item)) binding.iconView.setImageResource(R.drawable.xhu)
        else binding.iconView.setImageResource(R.drawable.qvq)
        val buffer = selector
        val checkView = binding.iconView
        val adapterPosition = holder.adapterPosition
        // Toggles the file in the selection, adding it only while there is room
        checkView.setOnClickListener {
            if (buffer.items.contains(item)) buffer.items.remove(item)
            else if (buffer.hasRoom()) buffer.items.add(item)
            onSelectionChanged()
            buffer.source.trimTo(adapterPosition)
        }
    }

    override fun reset() {
        // Removes from data every file that is selected at this moment, so it must run before the
        // selection is cleared, otherwise removeAll receives an empty list and removes nothing.
        data.removeAll(this.fetchItems())
        this.selector.items.clear()
        refreshList()
    }

    override fun trimTo(position: Int) {
        notifyItemChanged(position)
    }
}
