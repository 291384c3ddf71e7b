/*
 * Abstraction over a file exposing name, path, a long length and a boolean-returning delete.
 */
package app.binding.layouts.lifecycle.scan;

public interface FileEntry {
    String getName();
    String getPath();
    long getLength();
    boolean delete();
}
