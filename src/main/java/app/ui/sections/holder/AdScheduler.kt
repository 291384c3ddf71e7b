/*
 * Inflates channel_item rows and fills them from BaseItemHolder data. It shows the title and
 * subtitle, loads the first image URL into the icon, and then passes a ChannelHolder wrapping the
 * title, subtitle and icon views to the item's onAttach callback.
 */
package app.ui.sections.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.channel.BaseItemHolder
import app.model.channel.ChannelHolder
import app.ui.popup.ImageLoader
import app.ui.popup.list.adapter.BaseItemDelegate
import com.dlsj.phonehelper.R
import com.dlsj.phonehelper.databinding.ChannelItemBinding

class AdScheduler : BaseItemDelegate<BaseItemHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return BoundItemHolder(
            inflater.inflate(
                R.layout.channel_item,
                parent,
                false
            )
        )
    }

    inner class BoundItemHolder(view: View) : BaseItemDelegate.BaseItemBinder<BaseItemHolder, ChannelItemBinding>(view) {
        /**
         * Built on the first bind and then reused for every later item bound to this recycled row.
         */
        private val holderItem by lazy {
            ChannelHolder(
                view.rootView,
                arrayListOf(
                    binding.title,
                    binding.subtitle,
                    binding.icon
                ),
                arrayListOf()
            )
        }

        override fun bindItem(item: BaseItemHolder) {
            binding.run {
                title.text = item.title
                subtitle.text = item.subtitle
                val images = item.images
                // A null or empty list gives an empty URL. Otherwise only the first entry is
                // loaded.
                val image = if (images.isNullOrEmpty()) {
                    ""
                } else {
                    images[0]
                }
                ImageLoader.instance.load(icon, image)
                // Runs after the views are filled. If the item has no callback, nothing happens.
                item.onAttach?.accept(holderItem)
            }
        }
    }
}
