/*
 * Scans the external storage directory, only when EXTERNAL_STORAGE is among the enabled modes.
 */
package app.binding.layouts.lifecycle.scan

import android.os.Environment

/**
 * 扫描外部存储目录
 */
suspend fun ScanRepository.scanExternalStorageTask() {
    if (enabledModes().contains(ScanRepository.EXTERNAL_STORAGE)) {
        scanDirectory(file = Environment.getExternalStorageDirectory())
    }
}
