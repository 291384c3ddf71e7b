/*
 * Shows a vertical list of entries for one load level, which is read from the fragment arguments,
 * using a view model shared with the host activity. initView reads the level, wires the
 * RecyclerView and observes the view model's items. Each emitted AppCacheInfo triggers
 * onItemsLoaded, which binds the header and then loads the entries in a main-dispatcher coroutine.
 * After loading, the adapter's list is replaced and the empty-state and summary texts are
 * recomputed from the level and the list.
 */
package app.ui.itemlist

import app.main.ui.base.BaseFragment
import app.binding.base.holder.AppHolder
import app.databinding.secondary.model.AppCacheInfo
import app.core.feature.databinding.ItemListBinding
import app.adapter.StatusAdapter
import app.loader.LoadLevel
import app.model2.SortOrder as ItemKind
import app.model2.FileEntry as ItemModel
import app.list.sort.AppMenuViewModel
import app.util.text.codec.TextDecoder
import com.drakeet.multitype.MultiTypeAdapter
import com.dlsj.phonehelper.R
import com.mt.t.StringDecoder

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemListFragment : BaseFragment<ItemListBinding, AppMenuViewModel>(
    R.layout.wij
) {

    /**
     * Lazy, so one adapter is built per fragment instance; every ItemModel row is rendered by
     * StatusAdapter.
     */
    private val adapter by lazy {
        MultiTypeAdapter().apply {
            register(ItemModel::class, StatusAdapter())
        }
    }

    /**
     * Scoped to requireActivity(), so fragments in the same activity share one AppMenuViewModel
     * and its items.
     */
    override fun createViewModel(): AppMenuViewModel {
        return ViewModelProvider(
            requireActivity(), 
            ViewModelProvider.NewInstanceFactory()
        )[AppMenuViewModel::class.java]
    }

    override fun initView() {
        // Only a null arguments bundle falls back to Unknown's level; a bundle without the key
        // makes getInt return 0.
        val viewTypeInt = arguments?.getInt(TextDecoder.decode(byteArrayOf(), 37)) ?: LoadLevel.Unknown.level

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        // countText is shown only for the Unknown level, and updateSummary fills it only in that
        // case.
        binding.countText.visibility = if (viewTypeInt == LoadLevel.Unknown.level) View.VISIBLE else View.GONE

        // Observation is tied to the view lifecycle, and each new AppCacheInfo triggers a fresh
        // load.
        viewModel.items.observe(viewLifecycleOwner) { rootPath ->
            onItemsLoaded(viewTypeInt, rootPath)
        }
    }

    private fun onItemsLoaded(viewTypeInt: Int, rootPath: AppCacheInfo) {
        // 显示/隐藏 Header
        binding.header.visibility = if (viewTypeInt == LoadLevel.Unknown.level) View.VISIBLE else View.GONE
        binding.header.bind(rootPath, viewModel.summary(this))

        lifecycleScope.launch(Dispatchers.Main) {
            // loadItems is awaited before the adapter is touched, so the adapter and all texts are
            // updated from one complete list.
            val items = viewModel.loadItems(
                requireContext(),
                viewTypeInt,
                rootPath
            )

            adapter.items = items
            // The whole list is replaced, so every row is rebound.
            adapter.notifyDataSetChanged()

            updateStatusText(viewTypeInt)
            updateSummary(viewTypeInt, items)
        }
    }

    private fun updateSummary(viewTypeInt: Int, items: List<ItemModel>) {
        // For example, at Low level with 5 items, 2 of them Ascending, statusText formats dnn with
        // 5 and summaryText formats c88 with 2; other levels give empty strings, which hide both
        // views.
        val statusText = when (viewTypeInt) {
            LoadLevel.Low.level -> AppHolder.application.getString(R.string.dnn, items.size)
            else -> ""
        }

        val summaryText = when (viewTypeInt) {
            LoadLevel.Low.level -> {
                val folders = items.count { it.sort == ItemKind.Ascending }
                AppHolder.application.getString(R.string.c88, folders)
            }
            else -> ""
        }

        if (viewTypeInt == LoadLevel.Unknown.level) {
            binding.countText.text = AppHolder.application.getString(R.string.c00, items.size)
        }

        binding.statusText.text = statusText
        binding.statusContainer.visibility = if (statusText.isNotEmpty()) View.VISIBLE else View.GONE

        binding.summaryText.text = summaryText
        binding.summaryText.visibility = if (summaryText.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun updateStatusText(viewTypeInt: Int) {
        // Low and Medium give an empty title, which hides emptySubtitle; Unknown and any unlisted
        // level share mz4.
        val emptyText = when (viewTypeInt) {
            LoadLevel.Unknown.level -> AppHolder.application.getString(R.string.mz4)
            LoadLevel.Low.level -> ""
            LoadLevel.Medium.level -> ""
            LoadLevel.High.level -> AppHolder.application.getString(R.string.sks)
            else -> AppHolder.application.getString(R.string.mz4)
        }

        binding.emptyTitle.text = emptyText
        binding.emptySubtitle.visibility = if (emptyText.isNotEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        init {
            // Decodes a string at class load; the result is discarded.
            StringDecoder.decode(byteArrayOf(), 184)
        }

        /**
         * The level is stored as its int in arguments so it survives fragment recreation, and
         * initView reads it back.
         */
        fun newInstance(viewType: LoadLevel) = ItemListFragment().apply {
            arguments = Bundle().apply {
                putInt(StringDecoder.decode(byteArrayOf(), 3), viewType.level)
            }
        }
    }
}
