/*
 * Single-method predicate on FileEntry, so a lambda can implement it.
 */
package app.binding.layouts.lifecycle.scan;

public interface FileFilter2 {
    boolean accept(FileEntry file);
}
