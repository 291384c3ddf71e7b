/*
 * Lets callers query whether a component is resumed or in the foreground.
 */
package app.core.callback;

public interface ForegroundAware {
    boolean isResumed();

    boolean isForeground();
}
