/*
 * A contract for an interceptor with start, stop, release and reset hooks, a name, a readiness
 * check and a boolean intercept decision.
 */
package app.module.common.service.interceptor;

public interface RouteInterceptor {
    void onStart();
    java.lang.String getName();
    void onStop();
    void onRelease();
    boolean isReady();
    void onReset();
    boolean intercept();
}
