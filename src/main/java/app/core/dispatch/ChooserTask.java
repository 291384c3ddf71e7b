/*
 * Lets route code inspect or change a ChooserRequest before its target is opened.
 */
package app.core.dispatch;

/**
 * An interceptor that a route runs before it opens its target.
 */
public interface ChooserTask {
    void handle(ChooserRequest request);
}
