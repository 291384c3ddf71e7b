package app.binding

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.helper.base.BaseFragment
import app.binding.helper.flow.collectWhenStarted
import app.binding.layout2.FragmentBidBinding
import app.databinding.secondary.model.ProfileRecord
import app.ui.resources.AppResources
import com.dlsj.phonehelper.R
import kotlin.math.roundToInt

class DownloadFragment : BaseFragment<FragmentBidBinding, StatusViewModel>(R.layout.bid) {
    override fun createViewModel(): StatusViewModel {
        return ViewModelProvider(this)[StatusViewModel::class.java]
    }

    override fun initView() {
    }

    private val adapter = DownloadTaskAdapter()


    override fun onFirstResume() {
        viewModel.scheduleRefresh()
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        val viewBinding = binding
        val itemFlow = viewModel.itemFlow
        itemFlow.collectWhenStarted(viewLifecycleOwner) {
            viewBinding.titleView.text = it.postcode
            viewBinding.countView.text = "${it.progress}%"
            viewBinding.progressBar.progress = it.progress.toDouble().roundToInt()
            populateItems(it)
        }
        val stateFlow = viewModel.stateFlow
        stateFlow.collectWhenStarted(viewLifecycleOwner) {
            viewBinding.emptyView.text = it.path
        }
    }

    private fun populateItems(task: ProfileRecord) {
        val listOfItems = mutableListOf<AdEvent>()
        task.items?.let { items ->
            for (i in items) {
                listOfItems += AdEvent("${AppResources.getString(R.string.exd)} ${i.count}", i.label.toString())
            }
        }
        adapter.setList(listOfItems)
    }
}
