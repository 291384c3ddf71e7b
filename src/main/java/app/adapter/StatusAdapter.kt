/*
 * Renders a list of FileEntry items as rows showing the name, an optional path line and a badge
 * chosen from the entry's sort value. Each inflated row is wrapped in ViewHolder, whose bind fills
 * the binding and passes taps to the adapter's listener along with the row position.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.base.holder.AppHolder
import app.binding2.items.ItemStatusBinding
import app.databinding.core.adapter.BindingRecyclerAdapter
import app.model2.FileEntry
import app.model2.SortOrder
import app.ui.resources.AppResources

import com.dlsj.phonehelper.R

class StatusAdapter :
    BindingRecyclerAdapter<FileEntry>() {

    inner class ViewHolder(view: View) :
        BindingViewHolder<FileEntry, ItemStatusBinding>(view) {

        override fun bind(item: FileEntry) {

            binding.title.text = item.name

            // GONE rather than INVISIBLE, so an empty path takes no space; the text is still set
            // either way.
            binding.detail.visibility = if (item.path.isNotEmpty()) View.VISIBLE else View.GONE
            binding.detail.text = item.path

            // Holders are recycled, so each state sets visibility explicitly; otherwise a badge
            // from an earlier row could stay visible.
            applyState(item.sort)

            binding.root.setOnClickListener {
                // The position is read when the tap happens, not at bind time, so it follows later
                // moves; with no listener set, taps do nothing.
                listener?.onItemClick(it, adapterPosition, item)
            }
        }

        // Shows or hides the status badge and styles it for the given state.
        fun applyState(state: SortOrder) {
            when (state) {

                SortOrder.None -> {
                    binding.statusText.visibility = View.GONE
                }

                SortOrder.Ascending -> {
                    binding.statusText.visibility = View.VISIBLE
                    binding.statusText.text = AppHolder.application.getString(R.string.crq)
                    binding.statusText.setTextColor(AppResources.getColor(R.color.znn))
                    binding.statusText.setBackground(AppResources.getDrawable(R.drawable.hf_))

                }

                SortOrder.Descending -> {
                    binding.statusText.visibility = View.VISIBLE
                    binding.statusText.text = AppHolder.application.getString(R.string.c5f)
                    binding.statusText.setTextColor(AppResources.getColor(R.color.jpt))
                    binding.statusText.setBackground(AppResources.getDrawable(R.drawable.f70))

                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {

        // Passing parent with attachToRoot false resolves the row's layout params while leaving
        // RecyclerView to attach the view itself.
        val v = inflater.inflate(R.layout.be4, parent, false)
        return ViewHolder(v)
    }
}
