package app.main.files.ui

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.main.base.viewmodel.BaseViewModel
import app.config.lists.FileCategories
import app.config.lists.FileScanner
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ScanViewModel : BaseViewModel(), FileScanner.ScanListener {

    private var rescanRequested = false

    private val foundFiles = MutableSharedFlow<File>()
    val currentFile = MutableLiveData<File>()

    val scanFinished = MutableLiveData<Boolean>()

    fun startObserving() {
        FileScanner.instance.addListener(this)
        viewModelScope.launch(Dispatchers.IO) {
            if (FileCategories.instance.categories.isNotEmpty() && FileScanner.instance.isIdle()) {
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
            FileScanner.instance.scanDirectory(rootPath)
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
        FileScanner.instance.removeListener(this)
    }

}
