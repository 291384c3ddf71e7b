/*
 * Shows a list of probes as plain text rows, each with a small square colour mark before the name.
 * The caller pushes the whole list through submitList, which copies it and redraws every row.
 * Binding reads each probe's state and result to pick the mark's colour.
 */
package app.ui.main.page.loading

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.session.token.check.Probe

/** The rows of the Wi-Fi check: each probe's name, its state shown by the colour of the mark before it. */
internal class LoadingItemAdapter : RecyclerView.Adapter<LoadingItemAdapter.Holder>() {

    /**
     * Each row is the TextView itself, built in code without a layout file.
     */
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<Probe> = emptyList()

    /** Shows [list]; the view model hands the same probes again after each step, so every row is bound anew. */
    fun submitList(list: List<Probe>) {
        /**
         * Copies the list, so later changes to the caller's list reach the rows only through the
         * next submit.
         */
        items = list.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Turns 12 dp into pixels for the padding; at density 3.0 this gives 36 px.
        val pad = (12 * parent.resources.displayMetrics.density).toInt()
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(pad, pad, pad, pad)
            compoundDrawablePadding = pad
            setTextColor(Color.BLACK)
        }
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val probe = items[position]
        val size = (12 * holder.text.resources.displayMetrics.density).toInt()
        holder.text.text = probe.name
        // The drawable needs explicit bounds because setCompoundDrawables draws with the
        // drawable's own bounds and a ColorDrawable has no intrinsic size, so without them no mark
        // would show.
        holder.text.setCompoundDrawables(ColorDrawable(markColor(probe)).apply { setBounds(0, 0, size, size) }, null, null, null)
    }

    /** Grey while waiting, blue while running, then green when the probe passed and red when it failed. */
    private fun markColor(probe: Probe): Int = when {
        // Order matters: running is tested first, any other state short of done is grey, and
        // result is only read once the state is done.
        probe.state == Probe.STATE_RUNNING -> Color.rgb(30, 136, 229)
        probe.state != Probe.STATE_DONE -> Color.LTGRAY
        probe.result -> Color.rgb(67, 160, 71)
        else -> Color.rgb(229, 57, 53)
    }
}
