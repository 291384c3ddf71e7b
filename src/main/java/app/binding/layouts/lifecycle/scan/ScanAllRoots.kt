package app.binding.layouts.lifecycle.scan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 扫描所有顶层的目录
 */
fun CoroutineScope.scanAllRoots() = arrayListOf(
    async { ScanRepository.scanExternalStorageTask() },
    async { ScanRepository.scanRootTask() },
)
