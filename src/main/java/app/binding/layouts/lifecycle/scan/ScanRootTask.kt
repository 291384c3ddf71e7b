/*
 * Runs scanMode only when SaveJsonBlock is among the enabled modes.
 */
package app.binding.layouts.lifecycle.scan

suspend fun ScanRepository.scanRootTask() {
    if (enabledModes().contains(ScanRepository.SaveJsonBlock)) {
        scanMode()
    }
}
