/*
 * Routes a File: directories go to scanDirectory, and others become filtered FileItems.
 */
package app.binding.layouts.lifecycle.scan

import java.io.File

import kotlinx.coroutines.sync.withLock

/**
 * 扫描单个文件，目录则继续扫描其内容
 */
suspend fun ScanRepository.scanFileTask(file: File) {
    if (file.isDirectory) {
        scanDirectory(file = file)
    } else {
        // The mutex makes concurrent sibling tasks add and notify one at a time.
        scanMutex().withLock {
            val item = FileItem(file)
            if (fileFilter()?.accept(item) != false) {
                results().add(item)
                callback()?.onItemFound(item = item)
            }
        }
    }
}
