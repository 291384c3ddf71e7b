package app.core.collection;

public interface IndexedSetter<T> {
    void setAt(T item, int index);
}
