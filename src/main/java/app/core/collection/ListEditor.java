/*
 * Edits a list: adds at the end or at an index, bulk appends, clears, and removes by item or by
 * index.
 */
package app.core.collection;

import java.util.List;

public interface ListEditor<T> {
    void add(T item);

    void addAll(List<T> items);

    void clearAll();

    void appendAll(List<? extends T> items);

    void insertAllAt(int index, List<? extends T> items);

    void insertAt(int index, T item);

    T remove(T item);

    T remove(int index);
}
