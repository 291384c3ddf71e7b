package app.databinding.core.callback;

@FunctionalInterface
public interface ValueConsumer<T> {
    /**
     * Performs this operation on the given argument.
     *
     * @param value the input argument
     */
    void accept(T value);
}
