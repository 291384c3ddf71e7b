/*
 * Reports the ad layer as started whenever the ad manager holds an application, and checks this
 * afresh at each call rather than caching it.
 */
package app.init;

import ads.bridge.AdManager2;

/** Whether the ad layer is started: its host has attached its application to AdManager2. */
public final class InitConfig {

    private static final InitConfig INSTANCE = new InitConfig();

    public static InitConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return AdManager2.getInstance().getApplication() != null;
    }
}
