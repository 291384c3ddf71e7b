/*
 * Lists file groups from FileCategories and opens another screen with the group the user taps.
 * initView attaches the adapter and initData refills it whenever categoriesLiveData changes.
 * initListener puts the tapped FileBundle into the shared KeyValueStore before
 * ViewFlowHelper.openWithParam runs, so the next screen can read it under the same key.
 */
package app.ui.fileselect

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.main.ui.base.BaseFragment
import app.binding.common.ext.ViewFlowHelper
import app.cache.memory.KeyValueStore
import app.binding.base.holder.Logger2
import app.databinding.ui.adapter.FileSizeAdapter
import app.ui.binding.FragmentListBinding
import app.config.lists.FileCategories
import app.storage.files.FileBundle
import app.main.files.ui.ScanViewModel
import app.util.codec.DecryptStringKt
import com.dlsj.phonehelper.R
import com.O.O.OOO.Oooo as NativeStringDecoder

class ItemListFragment : BaseFragment<FragmentListBinding, ScanViewModel>(R.layout.cmm) {

    /**
     * Lazy, so initView, initListener and initData all share one adapter instance.
     */
    val adapter by lazy { FileSizeAdapter() }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    override fun initListener() {
        adapter.setOnItemClickListener { baseAdapter, view, position ->
            val item = baseAdapter.data[position] as FileBundle
            // Hand the clicked item over to the next screen through the shared store
            KeyValueStore.getInstance().put(NativeStringDecoder.ii1ILL1ILI(byteArrayOf(), 235), item)
            // This runs after the put, so the item is already stored when the next screen starts.
            ViewFlowHelper.openWithParam(view.context, DecryptStringKt.ii1ILL1ILI(byteArrayOf(), 152))
        }
    }

    override fun initData() {
        FileCategories.categoriesLiveData.observe(this) {
            Logger2.logWarning(DecryptStringKt.ii1ILL1ILI(byteArrayOf(), 108) + it)
            // This sorts by file count, ascending, into a new list. For example, groups with 5, 2
            // and 9 files show as 2, 5, 9, and groups with equal counts keep their order.
            adapter.setList(it.sortedBy { file -> file.files.size })
        }
    }

    companion object {}

    /**
     * ViewModelProvider(this) scopes ScanViewModel to this fragment, not to its activity.
     */
    override fun createViewModel() =
        ViewModelProvider(this)[ScanViewModel::class.java]

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
