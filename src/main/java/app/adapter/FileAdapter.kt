/*
 * Fills RecyclerView card rows from AppCacheInfo records through the BindingRecyclerAdapter base
 * class. onCreateViewHolder inflates each row into an ItemViewHolder, whose bind copies one item's
 * fields into the card. Sizes pass through formatSize, and timestamps pass through a single lazy
 * date formatter shared by all rows. Clicks go back to the adapter's listener with the row
 * position and item.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.core.adapter.BindingRecyclerAdapter
import app.databinding.secondary.model.AppCacheInfo
import app.core.binding2.databinding.CardItemBinding
import app.util.text.codec.strings.StringCodec
import com.dlsj.phonehelper.R
import app.util.codec.StringDecoder
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow

class FileAdapter : BindingRecyclerAdapter<AppCacheInfo>() {

    /**
     * Built once on first use and reused by every bind, instead of being built for each row.
     */
    private val dateFormat by lazy {
        SimpleDateFormat(StringCodec.decodeString(byteArrayOf(), 63), Locale.getDefault())
    }

    private fun formatSize(size: Long): String {
        // Zero or negative sizes return early, which also keeps log10 from receiving 0 or a
        // negative value.
        if (size <= 0) return StringDecoder.decodeString(byteArrayOf(), 79)
        val units =
            arrayOf(StringDecoder.decodeString(byteArrayOf(), 177), StringCodec.decodeString(byteArrayOf(), 182), StringDecoder.decodeString(byteArrayOf(), 117), StringDecoder.decodeString(byteArrayOf(), 191), StringCodec.decodeString(byteArrayOf(), 236))
        // Index of the 1024-based unit that fits the size
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        // For 1536 bytes the group is 1, so 1536 / 1024 = 1.5 is formatted and joined with
        // units[1].
        return DecimalFormat(StringCodec.decodeString(byteArrayOf(), 133)).format(
            size / 1024.0.pow(
                digitGroups.toDouble()
            )
        ) + " " + units[digitGroups]
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = inflater.inflate(R.layout.dvx, parent, false)
        return ItemViewHolder(view)
    }

    inner class ItemViewHolder(itemView: View) :
        BindingViewHolder<AppCacheInfo, CardItemBinding>(itemView) {
        override fun bind(item: AppCacheInfo) {
            binding.titleText.text = item.packageName
            binding.priceText.text = item.label
            binding.iconView.setImageDrawable(item.icon)
            binding.statusText.text = item.path
            binding.countText.text = formatSize(item.cacheSize)
            binding.descText.text = dateFormat.format(item.updatedAt)
            // adapterPosition is read when the click happens rather than when bind runs.
            binding.root.setOnClickListener { v ->
                listener?.onItemClick(v, adapterPosition, item)
            }
        }
    }
}
