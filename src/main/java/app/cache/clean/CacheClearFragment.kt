/*
 * Lists the files FileScanner has found, lets the user select some, and deletes the selection
 * through CleanupViewModel once a dialog confirms. initView fills the adapter and toggles the
 * empty state, and initListener wires the buttons and the adapter's selection callback. initData
 * reacts to a successful delete by resetting the adapter. refreshCleanButton derives the clean
 * button's state from the current selection, so it runs after each selection change, deselect and
 * delete.
 */
package app.cache.clean

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.main.ui.base.BaseBindingDialogFragment
import app.main.ui.base.BaseFragment
import app.dialog.OptionDialog
import app.binding.layouts.lifecycle.LifecycleListener
import app.bridge.ServiceLocator
import app.databinding10.ContentListBinding
import app.databinding10.TextRowBinding
import app.files.cleanup.CleanupViewModel
import app.geometry2.FileAdapter
import app.scan2.FileScanner
import app.ui.resources.AppResources
import app.util.codec.DecryptStringKt
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder
import java.io.File

class CacheClearFragment : BaseFragment<ContentListBinding, CleanupViewModel>(R.layout.jl6) {

    val adapter: FileAdapter by lazy { FileAdapter() }

    override fun initView() {
        val files = FileScanner.foundFiles
        // Largest files first
        files.sortByDescending { it.length() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        adapter.setList(files)
        // With no files the empty view shows and the list and both buttons are hidden.
        showContent(files.isNotEmpty())
    }

    override fun initData() {
        viewModel.deleteResult.observe(this) { deleted: Boolean ->
            if (deleted) {
                adapter.reset()
                refreshCleanButton()
                // Runs only on a true result; a false result leaves the list and selection
                // untouched. The listener is optional and gets state 0 only if the locator returns
                // one.
                val listener = ServiceLocator.getService(LifecycleListener::class.java) as LifecycleListener?
                listener?.setState(0)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun initListener() {
        val binding = binding
        adapter.onSelectionChanged = { refreshCleanButton() }
        binding.backButton.setOnClickListener { requireActivity().finish() }
        binding.deselectAllButton.setOnClickListener {
            adapter.setLoading(false)
            refreshCleanButton()
        }
        binding.cleanButton.setOnClickListener {
            // Guards the click so no dialog opens with nothing selected.
            if (adapter.fetchItems().isEmpty()) {
                return@setOnClickListener
            }
            val dialog: BaseBindingDialogFragment<TextRowBinding> = OptionDialog()
            // A result of 1 confirms the deletion
            dialog.showForResult(childFragmentManager, "").subscribe { result: Int? ->
                if (result == 1) {
                    // The selection is read again when the result arrives, not when the dialog was
                    // opened.
                    val selected: List<File> = adapter.fetchItems()
                    viewModel.deleteFiles(selected)
                }
            }
        }
    }

    override fun createViewModel(): CleanupViewModel {
        return ViewModelProvider(this).get(CleanupViewModel::class.java)
    }

    fun showContent(hasFiles: Boolean) {
        val binding = binding
        // The empty view is always the opposite of the list and both buttons.
        binding.emptyView.visibility = if (!hasFiles) View.VISIBLE else View.GONE
        binding.deselectAllButton.visibility = if (hasFiles) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (hasFiles) View.VISIBLE else View.GONE
        binding.cleanButton.visibility = if (!hasFiles) View.GONE else View.VISIBLE
    }

    fun refreshCleanButton() {
        val selected: List<File> = adapter.fetchItems()
        val hasSelection = selected.isNotEmpty()
        binding.cleanButton.isClickable = hasSelection
        binding.cleanButton.background =
            AppResources.getDrawable(if (hasSelection) R.drawable.xhb else R.drawable.wk1)
        val cleanButton: TextView = binding.cleanButton
        cleanButton.text = if (hasSelection) {
            // The label ends with the summed size of the selection: files of 1000 and 2500 bytes
            // give formatSize(3500).
            NativeStringDecoder.decode(byteArrayOf(), 1) + FileScanner.formatSize(selected.sumOf { it.length() })
        } else {
            DecryptStringKt.decrypt(byteArrayOf(), 4)
        }
    }

    companion object {
        init {
            NativeStringDecoder.decode(byteArrayOf(), 216)
        }
    }
}
