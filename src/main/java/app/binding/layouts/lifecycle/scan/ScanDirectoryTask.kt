/*
 * Scans each entry of a directory concurrently and returns after all of them finish.
 */
package app.binding.layouts.lifecycle.scan

import java.io.File

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * 扫描指定目录及其子目录
 */
suspend fun ScanRepository.scanDirectoryTask(directory: File) {
    // A null listing ends the scan without error.
    val files = directory.listFiles() ?: return
    coroutineScope {
        val jobs = files.map {
            launch { scanFileTask(file = it) }
        }
        jobs.forEach {
            it.join()
        }
    }
}
