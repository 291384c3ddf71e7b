/*
 * A single notification with no arguments; it carries no result or error, only readiness.
 */
package app.analytics.core.messaging.sdkcore.callback;

/** Told by an analytics plugin when its SDK is ready. */
public interface EventCallback {
    void onReady();
}
