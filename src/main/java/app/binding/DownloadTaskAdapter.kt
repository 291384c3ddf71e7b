/*
 * Binds each DownloadGridItem into one grid cell through data binding, with title going to
 * subtitleView and label to titleView.
 */
package app.binding

import com.chad.library.adapter.base.BaseQuickAdapter
import app.binding.layout2.TitleBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dlsj.phonehelper.R

class DownloadTaskAdapter : BaseQuickAdapter<DownloadGridItem, BaseDataBindingHolder<TitleBinding>>(R.layout.hdw) {
    override fun convert(holder: BaseDataBindingHolder<TitleBinding>, item: DownloadGridItem) {
        // When the holder has no binding, the cell is left as it was.
        holder.dataBinding?.apply {
            subtitleView.text = item.title
            titleView.text = item.label
        }
    }
}
