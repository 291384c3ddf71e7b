/*
 * Routes a DocumentFile: directories go to scanDocumentDirectory, and other files are wrapped,
 * filtered and recorded under the shared scan mutex.
 */
package app.binding.layouts.lifecycle.scan

import androidx.documentfile.provider.DocumentFile

import kotlinx.coroutines.sync.withLock

/**
 * 扫描单个DocumentFile，目录则继续扫描其内容
 */
suspend fun ScanRepository.scanDocumentFileTask(file: DocumentFile) {
    if (file.isDirectory) {
        scanDocumentDirectory(file = file)
    } else {
        scanMutex().withLock {
            val item = DocumentItem(file)
            // A null filter accepts every item.
            if (fileFilter()?.accept(item) != false) {
                results().add(item)
                callback()?.onItemFound(item = item)
            }
        }
    }
}
