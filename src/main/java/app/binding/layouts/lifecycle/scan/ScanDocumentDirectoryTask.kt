/*
 * Scans each DocumentFile child concurrently, returning after all child jobs complete.
 */
package app.binding.layouts.lifecycle.scan

import androidx.documentfile.provider.DocumentFile

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * 扫描DocumentFile指定目录及其子目录
 */
suspend fun ScanRepository.scanDocumentDirectoryTask(directory: DocumentFile) {
    val files = directory.listFiles()
    // coroutineScope also makes one failing child cancel its siblings and rethrow.
    coroutineScope {
        val jobs = files.map {
            launch { scanDocumentFileTask(file = it) }
        }
        jobs.forEach { it.join() }
    }
}
