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

    private lateinit var VARIANT_TWO: ListBinding

    override suspend fun loadItems(): ArrayList<ListItem> {
        return arrayListOf<ListItem>().apply {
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

    override fun getRecyclerView(): RecyclerView = VARIANT_TWO.recyclerView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        VARIANT_TWO.VARIANT_THREE(StringDecoder.decodeString(byteArrayOf(), 28))
    }

    class PairItem(
        private val context: Context,
        private val title: String,
        private val subtitle: String
    ) : AsyncListItem(title) {
        fun getTitle(): String = title
        fun getSubtitle(): String = subtitle
        override suspend fun fetchSubtitle(): CharSequence = subtitle
    }

    companion object {
        @JvmField
        val TEXT_KEY_1 = StringDecoder.decodeString(byteArrayOf(), 75)

        @JvmStatic
        fun newInstance(): PairListFragment = PairListFragment().apply {
            arguments = Bundle()
        }
    }
}
