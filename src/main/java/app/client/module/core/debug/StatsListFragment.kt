/*
 * Fills the base list screen with work-log records, one name and time pair row each. The base
 * class calls loadItems as a suspend step and reads recyclerView, which only works after
 * createBinding has stored the inflated binding in the lateinit field.
 */
package app.client.module.core.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.feature.tools.main.db.worklog.RecordRepository
import app.ui.screens.common.databinding.ListBinding

/** The work log: one row per stored record (its name, its time), newest page first. */
class StatsListFragment : RecyclerListFragment() {

    private lateinit var binding: ListBinding

    override suspend fun loadItems(): ArrayList<ListItem> = ArrayList<ListItem>().apply {
        // Page 0 with size 50 means only the first fifty records are shown; requireContext needs
        // the fragment to be attached while items load.
        RecordRepository.getRecordsPage(0, 50).forEach { record ->
            addItem(this, PairListFragment.PairItem(requireContext(), record.name, record.time))
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding =
        ListBinding.inflate(inflater, container, false).also { binding = it }

    override val recyclerView: RecyclerView
        get() = binding.recyclerView

    companion object {
        @JvmStatic
        fun newInstance(): StatsListFragment = StatsListFragment().apply { arguments = Bundle() }
    }
}
