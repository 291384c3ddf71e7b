/*
 * Binds each Descriptor to a divider row: a newly built oval GradientDrawable filled with the
 * item's color becomes the divider background, and the item's key becomes the label.
 */
package app.databinding.ui.adapter

import android.graphics.drawable.GradientDrawable
import app.ui.resources.DimensionUtil
import app.ui.binding.DividerLabelBinding
import app.storage.files.Descriptor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dlsj.phonehelper.R

class DividerAdapter() : BaseQuickAdapter<Descriptor, BaseDataBindingHolder<DividerLabelBinding>>(R.layout.v62) {

    override fun convert(holder: BaseDataBindingHolder<DividerLabelBinding>, item: Descriptor) {
        // Rows without a data binding are skipped. A new drawable is built on every bind so a
        // color set for one row never shows on another.
        holder.dataBinding?.let { binding ->
            val gd = GradientDrawable()
            gd.shape = GradientDrawable.OVAL
            gd.setColor(item.color)
            gd.cornerRadius= DimensionUtil.INSTANCE.dpToPx(20f).toFloat()
            binding.dividerView.background =gd
            binding.labelText.text = item.key
        }
    }
}
