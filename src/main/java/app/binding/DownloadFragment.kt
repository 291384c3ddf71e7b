/*
 * Shows a processor name, a CPU usage percentage with a matching progress bar, and a four-column
 * grid of frequency entries, all fed from the view model's flows. Both flows are collected only
 * while the view lifecycle is started. Each item emission updates the header views and rebuilds
 * the grid. The adapter is attached in onFirstResume, when a refresh is also scheduled.
 */
package app.binding

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.main.ui.base.BaseFragment
import app.binding.common.ext.collectWhenStarted
import app.binding.layout2.ListBinding
import app.bundle.ProfileRecord
import app.ui.resources.AppResources
import com.dlsj.phonehelper.R
import kotlin.math.roundToInt

class DownloadFragment : BaseFragment<ListBinding, StatusViewModel>(R.layout.bid) {
    override fun createViewModel(): StatusViewModel {
        return ViewModelProvider(this)[StatusViewModel::class.java]
    }

    override fun initView() {
    }

    private val adapter = DownloadTaskAdapter()


    /**
     * Runs once, so the refresh is scheduled and the grid is set up a single time, not on every
     * resume.
     */
    override fun onFirstResume() {
        viewModel.scheduleRefresh()
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        val viewBinding = binding
        val itemFlow = viewModel.itemFlow
        itemFlow.collectWhenStarted(viewLifecycleOwner, {
            viewBinding.titleView.text = it.processorName
            viewBinding.countView.text = "${it.cpuUsage}%"
            // The bar takes a whole number, so a usage of 42.6 shows as 43.
            viewBinding.progressIndicator.progress = it.cpuUsage.toDouble().roundToInt()
            populateItems(it)
        })
        val stateFlow = viewModel.stateFlow
        stateFlow.collectWhenStarted(viewLifecycleOwner, {
            viewBinding.emptyView.text = it.path
        })
    }

    /**
     * Builds a fresh list on each emission and replaces the adapter's whole list; a null
     * frequencyEntries clears the grid.
     */
    private fun populateItems(task: ProfileRecord) {
        val listOfItems = mutableListOf<DownloadGridItem>()
        task.frequencyEntries?.let { items ->
            for (i in items) {
                listOfItems += DownloadGridItem("${AppResources.getString(R.string.exd)} ${i.count}", i.label.toString())
            }
        }
        adapter.setList(listOfItems)
    }
}
