/*
 * Shows a vertical list in a fragment sized to most of the screen. The subclass builds the items
 * in loadItems, and the fragment then attaches an adapter, layout manager and divider to its
 * RecyclerView. After that it starts each item's loadDetails in its own coroutine. Items added
 * through addToList get their index and a change listener, so notifyChanged redraws exactly that
 * row. Row clicks pass through the view holder to the item's onItemClicked.
 */
package app.client.module.core.debug

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.collection.BaseListAdapter
import app.core.collection.BindingViewHolder
import app.core.base.ui.common.graphics.drawable.ShapeDrawable2
import app.base.common.utils.AppContextHolder
import app.core.callback.ScreenUtils2
import app.ui.binding.dialog.ViewCacheFragment
import app.feature.tools.ui.databinding.ListItemBinding
import com.O.O.OOO.Oooo
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.display.DisplayUtils
abstract class RecyclerListFragment : ViewCacheFragment() {
    /**
     * Assigned only inside the coroutine below; changeListener reads it, so items must not call
     * notifyChanged before this assignment.
     */
    lateinit var adapter: BaseListAdapter<ListViewHolder, ListItem>

    abstract val recyclerView: RecyclerView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        scope().launch {
            val items = loadItems()
            // Detail loads are started only after this assignment, so every change notification
            // finds the adapter set.
            adapter = ListAdapter2(requireContext(), items)
            recyclerView.apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                this.adapter = this@RecyclerListFragment.adapter
                addItemDecoration(
                    DividerItemDecoration(
                        requireContext(), RecyclerView.VERTICAL
                    ).apply {
                        setDrawable(ShapeDrawable2(1).apply {
                            color(-0x161617)
                        })
                    }
                )
            }
            // Each item loads its own details and refreshes its row when done
            items.forEach { item ->
                scope().launch {
                    item.loadDetails()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val defaultHeight: Int
        get() = (ScreenUtils2.screenHeight * 0.85f).toInt()

    override fun getContentWidth(): Int {
        // Subtracts 48 dp, e.g. 1080 - 144 = 936 px at 3x density; without a context it subtracts
        // a raw 48 px instead.
        return ScreenUtils2.screenWidth - (context?.let {
            DisplayUtils.dpToPx(
                it, 48f
            )
        } ?: 48)
    }

    fun addItem(items: MutableList<ListItem>, item: ListItem) {
        addToList(items, item)
    }

    fun addToList(items: MutableList<ListItem>, item: ListItem) {
        // The position is the index the item is about to take, so items must be added in order and
        // not reordered, or notifyItemChanged refreshes the wrong row.
        item.position = items.size
        item.changeListener = changeListener
        items.add(item)
    }

    // Refreshes the row of an item whose content changed
    private val changeListener = Consumer<ListItem> { item ->
        if (item != null)
            adapter.notifyItemChanged(item.position)
    }

    abstract suspend fun loadItems(): ArrayList<ListItem>

    class ListAdapter2(context: Context, items: MutableList<ListItem>) :
        BaseListAdapter<ListViewHolder, ListItem>(context, items) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
            return ListViewHolder(ListItemBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
            // If the item can't be found, the row is left as it was.
            val item = getItem(position) ?: return
            holder.bind(item, position)
        }
    }

    class ListViewHolder(binding: ListItemBinding) :
        BindingViewHolder<ListItem, ListItemBinding>(binding),
        View.OnClickListener {

        override fun bind(item: ListItem, position: Int) {
            binding.item = item
            binding.root.setOnClickListener(this)
            binding.executePendingBindings()
        }

        override fun onClick(v: View?) {
            val pos = adapterPosition
            // -1 means the holder is no longer tied to an adapter position, so the click is
            // ignored.
            if (pos == -1) return
            binding.item?.onItemClicked(v?.context, pos)
        }
    }

    abstract class ListItem(var title: CharSequence) {
        var changeListener: Consumer<ListItem>? = null

        /**
         * Stays -1 until addToList sets it, which also affects the cached prefix below.
         */
        var position: Int = -1
        var subtitle: CharSequence = ""

        // Built from the 1-based position and the title on first access
        var prefix: String = ""
            get() {
                // Cached once it is non-empty, so later changes to position or title do not change
                // it.
                if (field.isEmpty()) {
                    field = "${(position + 1)}${Oooo.ii1ILL1ILI(byteArrayOf(), 48)}$title:"
                }
                return field
            }

        val appContext: Context
            get() = AppContextHolder.getContext()

        fun notifyChanged() {
            changeListener?.accept(this)
        }

        open fun onItemClicked(context: Context?, position: Int) {}

        abstract suspend fun loadDetails()
    }

    abstract class AsyncListItem(bugTitle: CharSequence) :
        ListItem(bugTitle) {

        override suspend fun loadDetails() {
            // The fetch runs on the IO dispatcher, and the result is stored back on the calling
            // dispatcher before the row is refreshed.
            subtitle = withContext(Dispatchers.IO) { fetchSubtitle() }
            notifyChanged()
        }

        abstract suspend fun fetchSubtitle(): CharSequence
    }
}
