/*
 * Declares a routing bridge: setup through initialize and configure, page opening through
 * navigate, launch and startPage, queries such as isRunning, isDebugMode, getScheme and
 * getVersion, and cleanup through clearCache, flushLogs, resetState and onDestroy.
 */
package app.module.common.service.route;

public interface RouteBridge {
    void onDestroy();
    boolean canHandle(android.app.Activity activity);
    void initialize(android.content.Context context);
    void navigate(android.content.Context context, android.content.Intent intent);
    boolean isDebugMode();
    java.lang.String getScheme();
    /**
     * The default TimeoutPolicy from the same package always yields 0 for any input.
     */
    app.module.common.service.route.TimeoutPolicy getTimeoutPolicy();
    void configure(android.content.Context context, boolean enabled);
    void clearCache();
    void startPage(android.content.Context context, java.lang.String className, java.lang.String extras);
    void flushLogs();
    java.lang.String getVersion();
    void launch(android.content.Context context, android.content.Intent intent);
    boolean isRunning();
    void addCallback(app.module.common.service.route.RouteResultCallback call1);
    void resetState();
    void removeCallback(app.module.common.service.route.RouteResultCallback call1);
}
