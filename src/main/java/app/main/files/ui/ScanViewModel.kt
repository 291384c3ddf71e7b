/*
 * Drives a storage scan and relays its progress to the UI. startObserving registers this object as
 * a FileScanner listener, then either reports an earlier result at once or starts a scan of
 * external storage. The scanner callbacks post the current file and, unless rescanRequested is
 * set, the finish signal.
 */
package app.main.files.ui

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.viewmodel.BaseViewModel
import app.config.lists.FileCategories
import app.config.lists.FileScanner
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ScanViewModel : BaseViewModel(), FileScanner.ScanListener {

    /**
     * Set by rescan; while true, onFinish posts nothing to scanFinished, and only the scanning
     * branch of startObserving clears it.
     */
    private var rescanRequested = false

    private val foundFiles = MutableSharedFlow<File>()
    val currentFile = MutableLiveData<File>()

    val scanFinished = MutableLiveData<Boolean>()

    fun startObserving() {
        FileScanner.addListener(this)
        viewModelScope.launch(Dispatchers.IO) {
            // Filled categories with no scan running mean an earlier scan's results can be reused
            // without scanning again.
            if (FileCategories.categories.isNotEmpty() && FileScanner.isIdle()) {
                scanFinished.postValue(true)
            } else {
                rescanRequested = false
                startScan()
            }
        }
    }

    fun rescan() {
        rescanRequested = true
        startScan()
    }

    private fun startScan() {
        viewModelScope.launch(Dispatchers.IO) {
            val rootPath = Environment.getExternalStorageDirectory()
            FileScanner.scan(rootPath)
        }
    }

    override fun onFileFound(file: File) {
        currentFile.postValue(file)
    }

    override fun onFinish(allFiles: List<File>) {
        if (!rescanRequested) {
            scanFinished.postValue(true)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters so the scanner stops calling into a cleared view model.
        FileScanner.removeListener(this)
    }

}
