/*
 * Lists files of one kind as cards showing a kind-specific icon, the name, the formatted size and
 * the modification time, plus a select icon in multi-select mode. The selection lives in a lazily
 * created BoundedBuffer with this adapter as its source. setLoading switches the mode and clears
 * the selection. A tap on the icon toggles a file and redraws its card through trimTo, and reset
 * removes the selected files from the data.
 */
package app.databinding.ui.adapter

import android.view.View
import app.databinding.core.BoundedBuffer
import app.databinding.core.DateFormatter
import app.ui.binding.BaseCardBinding
import app.config.lists.FileScanner
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util.codec.StringDecoder
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder
import java.io.File

/**
 * type is fixed at construction and picks the card icon for every row.
 */
class FileTypeAdapter(val type:String) :
    BaseQuickAdapter<File, BaseDataBindingHolder<BaseCardBinding>>
        (R.layout.j6p), BoundedBuffer.BufferSource<File> {
    var multiSelect = false
    private val selectionManager =
        lazy { BoundedBuffer<File>(this) }


    // Switches the selection mode and drops the current selection
    override fun setLoading(loading: Boolean) {
        multiSelect = loading
        selectionManager.value.items.clear()
        refresh()
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun fetchItems(): MutableList<File> {
        return selectionManager.value.items
    }

    val selectionBuffer: BoundedBuffer<File>
        get() = selectionManager.value

    /**
     * Compares type with two decoded strings in order. The first match picks its drawable, and any
     * other value falls back to the default icon.
     */
    fun getIconRes():Int {
        return if (type == StringDecoder.decodeString(byteArrayOf(), 110)){
            R.drawable.m9w
        }else if (type == NativeStringDecoder.decodeString(byteArrayOf(), 175)){
            R.drawable.nnr
        }else{
            R.drawable.r7s
        }
    }
    override fun convert(holder: BaseDataBindingHolder<BaseCardBinding>, item: File) {
        holder.dataBinding?.apply{
            iconImage.visibility = if (multiSelect) View.VISIBLE else View.GONE
            cardImage.setImageResource(getIconRes())
            subtitleText.text = item.name
            badgeText.text = FileScanner.formatSize(item.length())
            // The modification time goes through format2 together with a string decoded again on
            // each bind.
            titleText.text = DateFormatter
                .format2(item.lastModified(), StringDecoder.decodeString(byteArrayOf(), 61))
            if (selectionBuffer.items.contains(item)) {
                iconImage.setImageResource(R.drawable.xhu)
            } else {
                iconImage.setImageResource(R.drawable.qvq)
            }
            // The position is captured at bind time so the tap handler redraws just this card.
            val adapterPosition = holder.adapterPosition
            iconImage.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (selectionBuffer.items.contains(item)) {
                        selectionBuffer.items.remove(item)
                    } else {
                        // If hasRoom reports no space, the file stays unselected, but the card is
                        // still redrawn.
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

    override fun trimTo(position: Int) {
        notifyItemChanged(position)
    }
}
