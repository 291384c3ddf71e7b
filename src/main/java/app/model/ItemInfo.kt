/*
 * Reports item type 1, where a group row reports 0; the title is read from the file name on each
 * access.
 */
package app.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.File

/** A file row of the junk scan: the [file] (or empty folder), its name, its size ([offset]) and its selection. */
class ItemInfo(val file: File, val offset: Long) : MultiItemEntity {
    val title: String get() = file.name
    var isSelected = true
    override val itemType: Int get() = 1
}
