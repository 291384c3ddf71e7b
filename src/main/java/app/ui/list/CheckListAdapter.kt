/*
 * Renders a list of group rows (type 0, ProgressItem) and entry rows (type 1, ItemInfo) through
 * data binding. Both row types show a title, a size formatted from offset, and a checkbox drawable
 * chosen by isSelected. Child clicks on three view ids are registered for the host to handle.
 */
package app.ui.list

import androidx.databinding.DataBindingUtil
import app.model.ItemInfo
import app.model.ProgressItem
import app.ui.databinding3.GroupItemBinding
import app.ui.databinding3.ItemBinding
import app.binding.common.ext.ViewFlowHelper
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dlsj.phonehelper.R

class CheckListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {
    init {
        // The keys 0 and 1 must match the itemType values the entities report, because convert
        // casts by the same numbers.
        addItemType(0, R.layout.l7z)
        addItemType(1, R.layout.pp7)
        addChildClickViewIds(R.id.pi9, R.id.suc, R.id.tlt)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            0 -> {
                // Any type-0 entity that is not a ProgressItem makes this cast throw
                // ClassCastException.
                val group = item as ProgressItem
                // DataBindingUtil.bind returns null for a view without a binding layout, and the
                // row is then left unfilled.
                val binding: GroupItemBinding? = DataBindingUtil.bind<GroupItemBinding?>(holder.itemView)
                if (binding != null) {
                    binding.titleView.setText(group.title)
                    binding.checkBox.setButtonDrawable(
                        if (group.isSelected) R.drawable.s1r else R.drawable.j_l
                    )
                    // The selector state follows isEnabled, while the checkbox drawable follows
                    // isSelected.
                    binding.groupSelector.setSelected(group.isEnabled)
                    binding.sizeView.setText(ViewFlowHelper.formatFileSize(group.offset.toLong()))
                    // Forward the checkbox click as a child click at this item's position
                    binding.checkBox.setOnClickListener { setOnItemChildClick(it, getItemPosition(item)) }
                }
            }

            1 -> {
                val binding: ItemBinding? = DataBindingUtil.bind<ItemBinding?>(holder.itemView)
                if (binding != null) {
                    val file = item as ItemInfo
                    binding.titleView.setText(file.title)
                    binding.sizeView.setText(ViewFlowHelper.formatFileSize(file.offset.toLong()))
                    binding.checkBox.setButtonDrawable(
                        if (file.isSelected) R.drawable.s1r else R.drawable.j_l
                    )
                }
            }
        }
    }
}
