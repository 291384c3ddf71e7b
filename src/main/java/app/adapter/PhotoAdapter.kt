package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding2.items.ItemMenuBinding
import app.databinding.core.adapter.BindingRecyclerAdapter
import app.model2.MenuItem

import com.dlsj.phonehelper.R

import illlIl1LiiIL.I1IiiIli.ii1ILL1ILI.illlIl1LiiIL_2

class PhotoAdapter :
    BindingRecyclerAdapter<MenuItem>() {

    inner class ViewHolder(view: View) :
        BindingViewHolder<MenuItem, ItemMenuBinding>(view) {

        override fun bind(item: MenuItem) {

            binding.title.text = item.title
            illlIl1LiiIL_2.IiiiLIIiL(binding.image).IilILilLiLLi(item.iconRes).illlIl1LiiIL().I1LILi1liI(binding.image)

            binding.root.setOnClickListener {
                listener?.onItemClick(it, adapterPosition, item)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {

        val v = inflater.inflate(R.layout.xiw, parent, false)
        return ViewHolder(v)
    }
}
