/*
 * Binds each AdItem to one inflated row layout: the title, a subtitle that is shown only when its
 * text is non-empty, and a status message styled by the item's AdRequest state. Row clicks are
 * passed to the inherited clickListener together with the row's position and item, and nothing
 * happens when no listener is set.
 */
package app.main.ui.info.adapter

import app.main.ui.info.model.AdItem
import app.main.ui.databinding.AdItemBinding
import app.main.ui.info.model.AdRequest
import app.main.common.resource.ResourceProvider
import app.main.common.context.AppContext
import app.main.base.recycler.BaseAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dlsj.phonehelper.R

class AdScheduler : BaseAdapter<AdItem>() {

    override fun onCreateViewHolder(
        li: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        // Passing false leaves attaching to the RecyclerView, which adds and removes rows itself.
        val view = li.inflate(R.layout.gj9, parent, false)
        return BoundItemHolder(view)
    }

    inner class BoundItemHolder(
        itemView: View
    ) : BaseViewHolder<AdItem, AdItemBinding>(itemView) {

        override fun bind(item: AdItem) {
            binding.title.text = item.title
            // GONE rather than INVISIBLE, so an empty subtitle frees its space instead of leaving
            // a blank gap under the title.
            binding.subtitle.visibility = if (item.text.isNotEmpty()) View.VISIBLE else View.GONE
            binding.subtitle.text = item.text
            updateState(item.state)
            binding.root.setOnClickListener {
                // adapterPosition is read when the click happens, not at bind time, so it follows
                // later moves; it can be RecyclerView.NO_POSITION (-1) if the row was removed
                // meanwhile.
                clickListener?.onItemClick(it, adapterPosition, item)
            }
        }

        /**
         * Null and any state other than Hidden, Error or Empty fall to the empty else branch and
         * change nothing on the message view.
         */
        fun updateState(status: AdRequest?) {
            when (status) {
                AdRequest.Hidden -> {
                    binding.message.visibility = View.GONE
                }

                AdRequest.Error -> {
                    binding.message.apply {
                        visibility = View.VISIBLE
                        text = AppContext.get().getString(R.string.x9_)
                        setTextColor(ResourceProvider.getColor(R.color.pgf))
                        background = ResourceProvider.getDrawable(R.drawable.ql)
                    }
                }

                AdRequest.Empty -> {
                    binding.message.apply {
                        visibility = View.VISIBLE
                        text = AppContext.get().getString(R.string.vmt)
                        setTextColor(ResourceProvider.getColor(R.color.s01))
                        background = ResourceProvider.getDrawable(R.drawable.te7)
                    }
                }

                else -> {}
            }
        }
    }

}
