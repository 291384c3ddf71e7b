/*
 * Shows files as thumbnail rows with an optional select icon, and keeps the chosen files in a
 * lazily created BoundedBuffer for which this adapter is the source. setLoading turns selection
 * mode on or off and empties the selection. convert draws each row's check state and toggles
 * membership on tap. trimTo redraws only the row that changed, and reset drops every selected file
 * from the adapter's data.
 */
package app.databinding.ui.adapter

import android.view.View
import app.databinding.core.BoundedBuffer
import app.databinding.ui.binding.SelectItemBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dlsj.phonehelper.R
import java.io.File

class FileSelectAdapter :
    BaseQuickAdapter<File, BaseDataBindingHolder<SelectItemBinding>>
        (R.layout.d99), BoundedBuffer.BufferSource<File> {
    /**
     * This flag only decides whether the select icon is shown, and convert reads it on every bind.
     */
    var multiSelect = false
    private val selectionManager: Lazy<BoundedBuffer<File>> =
        lazy { BoundedBuffer<File>(this) }


    // Switches the selection mode and drops the current selection
    override fun setLoading(loading: Boolean) {
        multiSelect = loading
        selectionManager.value.items.clear()
        refresh()
    }

    override fun fetchItems(): MutableList<File> {
        return selectionManager.value.items
    }

    val selectionBuffer: BoundedBuffer<File>
        get() = selectionManager.value


    override fun convert(holder: BaseDataBindingHolder<SelectItemBinding>, item: File) {
        holder.dataBinding?.apply {
            Glide.with(context).load(item.absolutePath).sizeMultiplier(0.8f)
                .into(thumbnailImage)
            selectIcon.visibility = if (multiSelect) View.VISIBLE else View.GONE
            if (selectionBuffer.items.contains(item)) {
                selectIcon.setImageResource(R.drawable.xhu)
            } else {
                selectIcon.setImageResource(R.drawable.qvq)
            }
            // The position is captured at bind time and passed to trimTo on tap, so only this row
            // is redrawn.
            val adapterPosition = holder.adapterPosition
            selectIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (selectionBuffer.items.contains(item)) {
                        selectionBuffer.items.remove(item)
                    } else {
                        // When hasRoom is false, a file that is not selected stays unselected, but
                        // the row is still refreshed.
                        if (selectionBuffer.hasRoom()) {
                            selectionBuffer.items.add(item)
                        }
                    }
                    selectionBuffer.source.trimTo(adapterPosition)
                }

            })
        }

    }

    // Removes the selected files from the list
    override fun reset() {
        data.removeAll(fetchItems())
        refresh()
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun trimTo(position: Int) {
        notifyItemChanged(position)
    }

}
