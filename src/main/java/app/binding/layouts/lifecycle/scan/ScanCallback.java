/*
 * Listener with a start hook, a per-FileEntry hook, and a finish hook receiving a list of entries.
 */
package app.binding.layouts.lifecycle.scan;

import java.util.List;

public interface ScanCallback {
    void onStart();
    void onFile(FileEntry file);
    void onFinish(List<? extends FileEntry> files);
}
