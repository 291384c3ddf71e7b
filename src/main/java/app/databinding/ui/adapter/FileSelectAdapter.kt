package app.databinding.ui.adapter

import android.view.View
import app.databinding.core.BoundedBuffer
import app.databinding.ui.binding.SelectItemBinding
import app.image.loader.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter as BaseItemAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dlsj.phonehelper.R
import java.io.File

class FileSelectAdapter :
    BaseItemAdapter<File, BaseDataBindingHolder<SelectItemBinding>>
        (R.layout.d99), BoundedBuffer.BufferSource<File> {
    var multiSelect = false
    private val selectionManager: Lazy<BoundedBuffer<File>> =
        lazy { BoundedBuffer<File>(this) }


    // Switches the selection mode and drops the current selection
    override fun setLoading(loading: Boolean) {
        multiSelect = loading
        selectionManager.value.selectedItems().clear()
        refresh()
    }

    override fun fetchItems(): MutableList<File> {
        return selectionManager.value.selectedItems()
    }

    val selectionBuffer: BoundedBuffer<File>
        get() = selectionManager.value


    override fun convert(holder: BaseDataBindingHolder<SelectItemBinding>, item: File) {
        holder.dataBinding?.apply {
            ImageLoader.with(context).load(item.absolutePath).scale(0.8f)
                .into(thumbnailImage)
            selectIcon.visibility = if (multiSelect) View.VISIBLE else View.GONE
            if (selectionBuffer.selectedItems().contains(item)) {
                selectIcon.setImageResource(R.drawable.xhu)
            } else {
                selectIcon.setImageResource(R.drawable.qvq)
            }
            val adapterPosition = holder.adapterPosition
            selectIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (selectionBuffer.selectedItems().contains(item)) {
                        selectionBuffer.selectedItems().remove(item)
                    } else {
                        if (selectionBuffer.hasRoom) {
                            selectionBuffer.selectedItems().add(item)
                        }
                    }
                    selectionBuffer.source().refreshItem(adapterPosition)
                }

            })
        }

    }

    // Removes the selected files from the list
    override fun deleteSelected() {
        items().removeAll(fetchItems())
        refresh()
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

}
