/*
 * Exposes a cached file bundle and deletes files for a file-management screen. loadFiles reads the
 * bundle from the in-memory key-value store, sorts its files largest first and publishes it
 * through files. deleteFiles removes files on the IO dispatcher, drops them from their category
 * and reports the outcome through deleteDone.
 */
package app.main.files.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.viewmodel.BaseViewModel
import app.cache.memory.KeyValueStore
import app.storage.files.FileBundle
import app.config.lists.FileCategories
import com.lorrinor.nativecodec.NativeStringDecoder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileManagerViewModel : BaseViewModel() {

    val progress = MutableLiveData<Int>()
    fun setProgress(p: Int) { progress.value = p }

    val files = MutableLiveData<FileBundle>()
    /**
     * Last bundle read from the store; loadFiles republishes it when the store returns nothing or
     * a value that is not a bundle.
     */
    private var fileListHolder: FileBundle? = null

    val deleteDone = MutableLiveData<Boolean>()

    fun loadFiles() {
        // The store key comes from the native decoder rather than from a literal.
        val name = NativeStringDecoder.decodeString(byteArrayOf(), 199)
        // Keeps the previous bundle when the store has none
        (KeyValueStore.getInstance().get(name) as? FileBundle)?.let { bundle ->
            fileListHolder = bundle
            // Largest files first
            fileListHolder?.files = bundle.files.sortedByDescending { it.length() }
        }
        fileListHolder?.let {
            files.value = it
        }
    }

    fun deleteFiles(catName: String, filesToDelete: List<File>) {
        viewModelScope.launch {
            // True once at least one file was deleted
            var success = false
            withContext(Dispatchers.IO) {
                filesToDelete.forEach {
                    val deleted = it.delete()
                    // success latches to true, so results false, true, false end as true; it stays
                    // false only if every delete fails or the list is empty.
                    if (!success) {
                        success = deleted
                    }
                }
            }
            // Runs after the IO block finishes, whatever the individual delete results were.
            FileCategories.removeFilesFromCategory(catName, filesToDelete)
            deleteDone.value = success
        }
    }

}
