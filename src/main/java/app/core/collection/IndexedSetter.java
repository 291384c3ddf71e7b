/*
 * Binds an item to a given position index.
 */
package app.core.collection;

public interface IndexedSetter<T> {
    void bind(T item, int index);
}
