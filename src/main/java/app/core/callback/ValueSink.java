/*
 * Receives values one at a time or as one object for bulk insertion.
 */
package app.core.callback;

public interface ValueSink {
    void insertAll(Object value);

    void insert(Object value);
}
