/*
 * An ARouter provider exposing a navigator, three Class tokens and an active flag, plus setters
 * for a timeout, caching and logging.
 */
package app.module.common.service.navigation;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.ui.main.core.EventListener2;

public interface NavigationService extends IProvider {
    /**
     * The results are unbounded Class<?> tokens, so callers must check or cast them before
     * creating or calling anything through them.
     */
    java.lang.Class<?> getTargetClass();
    EventListener2 getNavigator();
    void setTimeout(int timeoutMs);
    boolean isActive();
    java.lang.Class<?> getServiceClass();
    java.lang.Class<?> getProviderClass();
    void setCacheEnabled(boolean enabled);
    void setLogEnabled(boolean enabled);
}
