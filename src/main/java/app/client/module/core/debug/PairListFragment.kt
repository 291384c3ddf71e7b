/*
 * Builds a list of label/value pairs that the provider returns for the current context, and wraps
 * each pair in an item whose subtitle is the value. createBinding inflates the list layout and
 * stores the binding. recyclerView and onActivityCreated both read that stored binding, so they
 * rely on createBinding having run first.
 */
package app.client.module.core.debug

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.about.AboutInfoProvider
import app.util.codec.StringDecoder
import app.ui.screens.common.databinding.ListBinding

/**
 * PairListFragment
 *
 * List fragment that displays label/value pairs supplied by [AboutInfoProvider].
 */
internal class PairListFragment : RecyclerListFragment() {

    /**
     * Set only in createBinding, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var VARIANT_TWO: ListBinding

    override suspend fun loadItems(): ArrayList<ListItem> {
        return arrayListOf<ListItem>().apply {
            // Each pair is split into a label (part1) and a value (part2) and becomes one
            // PairItem, in the provider's order.
            AboutInfoProvider.buildAboutItems(requireContext()).forEach { (part1, part2) ->
                addItem(this, PairItem(requireContext(), part1, part2))
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        return ListBinding.inflate(inflater, container, false).also {
            VARIANT_TWO = it
        }
    }

    override val recyclerView: RecyclerView
        get() = VARIANT_TWO.recyclerView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This reads the binding, so createBinding must already have run.
        VARIANT_TWO.setTitle(StringDecoder.decodeString(byteArrayOf(), 28))
    }

    // title and subtitle are the base item's (its getters stood here twice)
    class PairItem(
        private val context: Context,
        title: String,
        private val value: String
    ) : AsyncListItem(title) {
        /**
         * The stored value is returned unchanged, with no further lookup.
         */
        override suspend fun fetchSubtitle(): CharSequence = value
    }

    companion object {
        @JvmField
        val TEXT_KEY_1 = StringDecoder.decodeString(byteArrayOf(), 75)

        @JvmStatic
        fun newInstance(): PairListFragment = PairListFragment().apply {
            // An empty Bundle is attached so that arguments is never null.
            arguments = Bundle()
        }
    }
}
