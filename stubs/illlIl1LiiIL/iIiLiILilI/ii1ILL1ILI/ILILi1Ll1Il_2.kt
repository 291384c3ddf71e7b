// Stand-in for a multi-type list adapter that the program calls under a shrunk name: each item is shown
// by the row adapter registered for its class (the program's BaseRecyclerAdapter rows).
package illlIl1LiiIL.iIiLiILilI.ii1ILL1ILI

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.base.BaseRecyclerAdapter
import kotlin.reflect.KClass

open class ILILi1Ll1Il_2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val types = mutableListOf<Pair<KClass<*>, BaseRecyclerAdapter<*, *>>>()
    private var items: List<Any> = emptyList()

    fun <T : Any> register(type: KClass<T>, delegate: BaseRecyclerAdapter<T, *>) {
        types.add(type to delegate)
    }

    fun setItems(list: List<Any>) {
        items = list
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val index = types.indexOfFirst { it.first.isInstance(item) }
        check(index >= 0) { "No row adapter registered for ${item.javaClass.name}" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        types[viewType].second.onCreateViewHolder(LayoutInflater.from(parent.context), parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val delegate = types[holder.itemViewType].second as BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>
        delegate.onBindViewHolder(holder, items[position])
    }
}
