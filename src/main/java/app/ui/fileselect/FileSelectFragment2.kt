/*
 * Shows a list of files supplied by FileManagerViewModel, picking a grid or linear layout and one
 * of two adapters from the list's name, and lets the user pick files and delete them after
 * confirming in a choice dialog. Three observed values drive the screen: files rebuilds the list,
 * progress switches the header and panel views, and deleteDone resets the selection. The adapter
 * built for the current list is kept in fileSelector, so the progress observer, the delete
 * observer and the panel click all act on that same instance.
 */
package app.ui.fileselect

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.common.ext.ViewFlowHelper
import app.main.ui.base.BaseBindingDialogFragment
import app.main.ui.base.BaseFragment
import app.cache.memory.KeyValueStore
import app.databinding.core.BoundedBuffer
import app.databinding.ui.adapter.FileSelectAdapter
import app.databinding.ui.adapter.FileTypeAdapter
import app.main.files.ui.FileManagerViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import app.ui.binding.ListBinding
import ui.choice.ChoiceDialogFragment
import app.util.codec.decodeString
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder
import java.io.File
import java.util.LinkedHashMap

class FileSelectFragment2 : BaseFragment<ListBinding, FileManagerViewModel>(R.layout.jg7) {
    /**
     * Views keyed by id, filled lazily by findCachedView and emptied in onDestroyView so views
     * from a destroyed hierarchy are not handed out.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Set only by createFileSelector; stays null until the first non-empty list arrives, so the ?.
     * calls below do nothing before then.
     */
    var fileSelector: BoundedBuffer.BufferSource<File>? = null

    override fun createViewModel(): FileManagerViewModel {
        return ViewModelProvider(this).get(FileManagerViewModel::class.java)
    }

    override fun initView() {
        viewModel.loadFiles()
    }

    override fun initData() {
        viewModel.deleteDone.observe(this) { done ->
            if (done) {
                fileSelector?.reset()
            }
        }
        viewModel.progress.observe(this) { progress ->
            val loading = progress != null && progress == 0
            binding.actionView.visibility = if (loading) View.GONE else View.VISIBLE
            binding.headerText.visibility = if (loading) View.VISIBLE else View.GONE
            binding.panelLayout.visibility = if (loading) View.VISIBLE else View.GONE
            fileSelector?.setLoading(loading)
        }
        viewModel.files.observe(this) { fileListInfo ->
            binding.footerText.text = fileListInfo.name
            val files = fileListInfo.files
            // An empty list hides the list and action view and shows closeButton with an icon
            // chosen by updateIcon, and no adapter is built.
            val emptyFiles = files.isEmpty()
            binding.listView.visibility = if (emptyFiles) View.GONE else View.VISIBLE
            binding.closeButton.visibility = if (emptyFiles) View.VISIBLE else View.GONE
            binding.actionView.visibility = if (emptyFiles) View.GONE else View.VISIBLE
            if (emptyFiles) {
                updateIcon(fileListInfo.name)
            } else {
                binding.listView.layoutManager = createLayoutManager(fileListInfo.name)
                binding.listView.itemAnimator = null // 禁用 item 动画
                // A new adapter is built on every non-empty emission and replaces fileSelector, so
                // later resets and fetches act on this list's adapter, not an earlier one.
                val selector = createFileSelector(fileListInfo.name)
                // The listener captures this emission's files, so position indexes the same list
                // passed to setList.
                selector.setOnItemClickListener { adapter, view, position ->
                    openFileWith(fileListInfo.name, files[position].absolutePath)
                }
                binding.listView.adapter = selector
                selector.setList(files)
            }
        }
    }

    fun updateIcon(type: String) {
        // Two list names each get their own drawable; any other name falls back to the third.
        val resId = when {
            type == decodeString(byteArrayOf(), 63) -> R.drawable.hvu
            type == NativeStringDecoder.decode(byteArrayOf(), 167) -> R.drawable.p79
            else -> R.drawable.whc
        }
        binding.closeButton.setImageResource(resId)
    }

    fun openFileWith(dir: String, filePath: String) {
        // Only two list names react to a click; for each, the screen is opened first and the path
        // is then stored under that name's key. Other names do nothing.
        if (dir == NativeStringDecoder.decode(byteArrayOf(), 127)) {
            ViewFlowHelper.openWithParam(requireActivity(), NativeStringDecoder.decode(byteArrayOf(), 212))
            KeyValueStore.getInstance().put(NativeStringDecoder.decode(byteArrayOf(), 253), filePath)
        } else if (dir == decodeString(byteArrayOf(), 127)) {
            ViewFlowHelper.openWithParam(requireActivity(), decodeString(byteArrayOf(), 69))
            KeyValueStore.getInstance().put(decodeString(byteArrayOf(), 153), filePath)
        }
    }

    fun createLayoutManager(dir: String): RecyclerView.LayoutManager {
        // Either of two names gives a three-column grid; every other name gets a vertical list.
        return if (dir == decodeString(byteArrayOf(), 72) || dir == decodeString(byteArrayOf(), 94)) {
            GridLayoutManager(context, 3)
        } else {
            LinearLayoutManager(context)
        }
    }


    fun createFileSelector(dir: String): BaseQuickAdapter<File, *> {
        // Either of two names uses FileSelectAdapter; every other name uses FileTypeAdapter, which
        // receives the name. Both branches overwrite fileSelector as a side effect.
        return if (dir == decodeString(byteArrayOf(), 186) || dir == decodeString(byteArrayOf(), 233)) {
            FileSelectAdapter().also { fileSelector = it }
        } else {
            FileTypeAdapter(dir).also { fileSelector = it }
        }
    }

    @SuppressLint("CheckResult")
    override fun initListener() {
        binding.iconView.setOnClickListener { requireActivity().finish() }
        binding.actionView.setOnClickListener { viewModel.setProgress(0) }
        binding.headerText.setOnClickListener { viewModel.setProgress(1) }
        binding.panelLayout.setOnClickListener {
            // Items are fetched from the current selector at click time; a null or empty result
            // shows a toast instead of the dialog.
            val list = fileSelector?.fetchItems()
            if (!list.isNullOrEmpty()) {
                val dialog: BaseBindingDialogFragment<*> = ChoiceDialogFragment()
                dialog.showForResult(childFragmentManager, "").subscribe { result: Int? ->
                    if (result != null && result == 1) {
                        viewModel.files.value?.name?.let { dir ->
                            viewModel.deleteFiles(dir, list)
                        }
                    }
                }
            } else {
                ViewFlowHelper.showToast(NativeStringDecoder.decode(byteArrayOf(), 204))
            }
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(key: Int): View? {
        // A cache miss searches the fragment's root view and stores a hit. It returns null when no
        // view exists or the id is absent, and misses are not cached, so later calls retry.
        var view = viewCache[key]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById<View>(key) ?: return null
            viewCache[key] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        init {
            decodeString(byteArrayOf(), 149)
            decodeString(byteArrayOf(), 39)
        }
    }
}
