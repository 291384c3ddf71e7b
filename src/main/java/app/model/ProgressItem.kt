/*
 * Item type 0 marks a group row. offset starts at zero, and the group starts selected with its
 * files not shown, while items holds its file rows.
 */
package app.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A group row of the junk scan: its [title], the files found under it, their size sum ([offset]),
 * whether all of them are selected ([isSelected]) and whether its files are shown ([isEnabled]).
 */
class ProgressItem(val title: String) : MultiItemEntity {
    val items = mutableListOf<ItemInfo>()
    var offset = 0L
    var isSelected = true
    var isEnabled = false
    override val itemType: Int get() = 0
}
