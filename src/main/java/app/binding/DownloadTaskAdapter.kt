package app.binding

import com.chad.library.adapter.base.BaseQuickAdapter as SortableAdapter
import app.binding.layout2.TitleBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dlsj.phonehelper.R

class DownloadTaskAdapter : SortableAdapter<AdEvent, BaseDataBindingHolder<TitleBinding>>(R.layout.hdw) {
    override fun convert(holder: BaseDataBindingHolder<TitleBinding>, item: AdEvent) {
        holder.dataBinding?.apply {
            subtitleView.text = item.title
            titleView.text = item.label
        }
    }
}
