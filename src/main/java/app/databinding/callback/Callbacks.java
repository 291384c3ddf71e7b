/*
 * Groups callback types; the private constructor keeps the holder from being instantiated.
 */
package app.databinding.callback;

public final class Callbacks {
    private Callbacks() {
    }

    /** Receives the outcome of an asynchronous request. */
    public interface ResultCallback<T> {
        void accept(T result);
    }
}
