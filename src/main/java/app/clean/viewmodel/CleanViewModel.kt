/*
 * scan and deleteSelected do their file work on Dispatchers.IO and post the results to LiveData.
 * The toggle methods run on the main thread and set LiveData directly. The shared groups list
 * keeps only groups with at least one entry, each holding its total size in offset.
 */
package app.clean.viewmodel

import android.os.Environment
import android.text.format.Formatter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.binding.base.holder.AppHolder
import app.model.ItemInfo
import app.model.ProgressItem
import app.ui.base.viewmodel.BaseViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dlsj.phonehelper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * The junk scan of [app.ui.storage.StorageScanFragment]: [scan] walks the shared storage and sorts what
 * it finds into caches, temporary files, logs, installation packages and empty folders; [deleteSelected]
 * deletes the selected ones. [scanState]: 0 idle, 1 scanning, 2 results, 3 cleaning, 4 cleaned, 5 closed.
 */
class CleanViewModel : BaseViewModel() {
    val scanState = MutableLiveData<Int>()
    val displayRows = MutableLiveData<List<MultiItemEntity>>()
    val toastMessage = MutableLiveData<String>()

    private var groups = emptyList<ProgressItem>()
    private var running = false

    fun updateScanState(state: Int) {
        scanState.value = state
    }

    fun scan() {
        // A second call while a scan runs returns at once instead of starting a parallel walk.
        if (running) return
        running = true
        viewModelScope.launch(Dispatchers.IO) {
            val app = AppHolder.application
            // The order of these five titles fixes the indices that collect uses: 0 cache, 1
            // temporary, 2 log, 3 package, 4 empty folder.
            val found = listOf(
                R.string.clean_group_cache, R.string.clean_group_temp, R.string.clean_group_log,
                R.string.clean_group_apk, R.string.clean_group_empty
            ).map { ProgressItem(app.getString(it)) }
            Environment.getExternalStorageDirectory().listFiles()?.forEach { collect(it, false, found) }
            // A group's size is the sum of its files' lengths in bytes; empty folders add 0.
            found.forEach { group -> group.offset = group.items.sumOf { it.offset } }
            groups = found.filter { it.items.isNotEmpty() }
            running = false
            displayRows.postValue(rows())
            scanState.postValue(2)
        }
    }

    /** Files under a folder named cache count as caches; the others by their extension. */
    private fun collect(file: File, inCache: Boolean, found: List<ProgressItem>) {
        if (file.isDirectory) {
            // An unreadable folder, where listFiles gives null, is skipped whole and not counted
            // as empty.
            val children = file.listFiles() ?: return
            if (children.isEmpty()) {
                found[4].items.add(ItemInfo(file, 0))
                return
            }
            // Once inside a cache folder, the flag passes to every descendant, so /x/cache/a/b.png
            // lands in group 0.
            val cache = inCache || file.name.equals("cache", true) || file.name.equals(".cache", true)
            children.forEach { collect(it, cache, found) }
            return
        }
        // Extensions win over the cache flag: /x/cache/a.log goes to the log group, while a .png
        // outside any cache folder is dropped.
        val group = when (file.extension.lowercase()) {
            "tmp", "temp" -> 1
            "log" -> 2
            "apk" -> 3
            else -> if (inCache) 0 else return
        }
        found[group].items.add(ItemInfo(file, file.length()))
    }

    private fun rows(): List<MultiItemEntity> {
        val rows = mutableListOf<MultiItemEntity>()
        groups.forEach { group ->
            rows.add(group)
            // A group's entries follow its header only while isEnabled, the expanded state that
            // replaceGroup flips.
            if (group.isEnabled) rows.addAll(group.items)
        }
        return rows
    }

    /** Shows or hides the files of [group]. */
    fun replaceGroup(group: ProgressItem) {
        group.isEnabled = !group.isEnabled
        displayRows.value = rows()
    }

    fun toggleGroup(group: ProgressItem) {
        group.isSelected = !group.isSelected
        group.items.forEach { it.isSelected = group.isSelected }
        displayRows.value = rows()
    }

    fun toggleItem(item: ItemInfo) {
        item.isSelected = !item.isSelected
        // The group stays selected only while all its entries are; clearing one entry clears the
        // group.
        groups.firstOrNull { item in it.items }?.let { group -> group.isSelected = group.items.all { it.isSelected } }
        displayRows.value = rows()
    }

    fun deleteSelected() {
        val selected = groups.flatMap { group -> group.items.filter { it.isSelected } }
        // With nothing selected, only a toast is shown and the state stays where it was.
        if (selected.isEmpty()) {
            toastMessage.value = AppHolder.application.getString(R.string.clean_nothing_selected)
            return
        }
        scanState.value = 3
        viewModelScope.launch(Dispatchers.IO) {
            var freed = 0L
            // Only entries that delete() actually removed count toward freed and leave their
            // group; failed ones stay listed and selected. For example, a group of 100 and 200
            // bytes whose 100-byte file is deleted keeps offset 200.
            selected.filter { it.file.delete() }.forEach { item ->
                freed += item.offset
                groups.forEach { group ->
                    if (group.items.remove(item)) group.offset -= item.offset
                }
            }
            groups = groups.filter { it.items.isNotEmpty() }
            displayRows.postValue(rows())
            val app = AppHolder.application
            toastMessage.postValue(app.getString(R.string.clean_done, Formatter.formatShortFileSize(app, freed)))
            scanState.postValue(4)
        }
    }
}
