/*
 * Scans external storage through FileScanner on the IO dispatcher and publishes results as
 * LiveData: each found file replaces lastFile, and completion sets finished. The view model
 * registers as scan listener when a scan starts and unregisters in onCleared, while deleteFiles
 * reports through deleteResult.
 */
package app.files.cleanup

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.viewmodel.BaseViewModel
import app.scan2.FileScanner
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

class CleanupViewModel : BaseViewModel(), FileScanner.ScanListener {
    val fileEvents = MutableSharedFlow<File>()
    val finished = MutableLiveData<Boolean>()

    val lastFile = MutableLiveData<File>()

    val deleteResult = MutableLiveData<Boolean>()

    fun scanExternalStorage() {
        viewModelScope.launch(Dispatchers.IO) {
            FileScanner.addListener(this@CleanupViewModel)
            FileScanner.scan(Environment.getExternalStorageDirectory())
        }
    }

    override fun onFileFound(file: File) {
        viewModelScope.launch(Dispatchers.IO) {
        }
        lastFile.postValue(file)
    }

    fun deleteFiles(files: List<File>) {
        viewModelScope.launch {
            // Turns true at the first successful delete and then stays true, so [fails, succeeds,
            // fails] reports true; an empty list reports false.
            var deleted = false
            withContext(Dispatchers.IO) {
                files.forEach {
                    val fileDeleted = it.delete()
                    if (!deleted)
                        deleted = fileDeleted
                }
            }
            // Runs after the IO block returns, back on the scope's main dispatcher, so value is
            // set directly.
            deleteResult.value = deleted
        }
    }

    override fun onCleared() {
        super.onCleared()
        FileScanner.removeListener(this)
    }

    override fun onFinish(list: List<File>) {
        finished.postValue(true)
    }
}
