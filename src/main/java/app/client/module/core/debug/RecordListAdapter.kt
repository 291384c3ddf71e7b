/*
 * Binds Record items to rows of a MultiType list: each row inflates item_record and shows only the
 * record's time string, with the holder caching its text view so rebinding just sets text.
 */
package app.client.module.core.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dlsj.phonehelper.R

import app.feature.tools.main.db.worklog.Record
import com.drakeet.multitype.ItemViewBinder

class RecordListAdapter :
    ItemViewBinder<Record, RecordListAdapter.RecordViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): RecordViewHolder {
        // Passing parent with attachToRoot false resolves the layout params against the list
        // without adding the row; RecyclerView attaches it itself.
        val view = inflater.inflate(R.layout.item_record, parent, false)
        return RecordViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, item: Record) {
        holder.timeView.text = item.time
    }

    inner class RecordViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder, so recycled rows skip the search; the !! fails at creation if
         * the layout lacks this id.
         */
        val timeView: TextView = view.findViewById(R.id.tv_record_time)!!
    }
}
