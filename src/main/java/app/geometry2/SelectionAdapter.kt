/*
 * Renders ItemPair entries as range labels in a single-choice list, where selectedPosition marks
 * the chosen row. Setting the position redraws every row, so the old and new choices swap their
 * background and text color. selectedItem reads the entry at that position.
 */
package app.geometry2

import adapter.base.BaseAdapter
import android.graphics.Color
import app.databinding10.SingleViewBinding
import app.ui.resources.AppResources
import app.util.codec.decodeString
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

class SelectionAdapter : BaseAdapter<ItemPair, BaseDataBindingHolder<SingleViewBinding>>(R.layout.is8) {

    var selectedPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Throws if selectedPosition is outside data, for example the default 0 on an empty list.
     */
    val selectedItem: ItemPair
        get() = data[selectedPosition]

    override fun convert(holder: BaseDataBindingHolder<SingleViewBinding>, item: ItemPair) {
        val binding = holder.dataBinding ?: return
        // Matches by the holder's position rather than by item, so the highlight follows the index
        // even when the data changes.
        val isSelected = holder.adapterPosition == selectedPosition
        val backgroundRes = if (isSelected) R.drawable.kv else R.drawable.k6d
        binding.label.background = AppResources.getDrawable(backgroundRes)
        // Upper bounds above 50 show a fixed label instead of the range
        binding.label.text = if (item.second > 50) NativeStringDecoder.decode(byteArrayOf(), 73) else
            "${item.first}~${item.second}"
        val textColor = if (isSelected) decodeString(byteArrayOf(), 126) else decodeString(byteArrayOf(), 220)
        binding.label.setTextColor(Color.parseColor(textColor))
    }
}
