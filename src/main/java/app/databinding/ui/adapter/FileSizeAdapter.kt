/*
 * Lists file bundles with one text line each: the bundle name followed by the combined size of its
 * files in parentheses.
 */
package app.databinding.ui.adapter

import app.ui.binding.SingleImageBinding
import app.storage.files.FileBundle
import app.config.lists.FileScanner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dlsj.phonehelper.R

class FileSizeAdapter :
    BaseQuickAdapter<FileBundle, BaseDataBindingHolder<SingleImageBinding>>
        (R.layout.ani) {

    override fun convert(
        holder: BaseDataBindingHolder<SingleImageBinding>,
        item: FileBundle
    ) {
        holder.dataBinding?.apply {
            // Adds up length() of every file. For example, files of 100 and 250 bytes give 350
            // before formatting, and an empty bundle gives 0.
            val size = FileScanner.formatSize(item.files.fold(0L, {
                    acc, s -> acc + s.length() })
            )
            var displayName = item.name
            textView.text = displayName+"("+size+")"
        }
    }
}
