/*
 * Callback that receives an AdEvent as an agent operation's result.
 */
package app.sdk.social;

public interface ActivityLauncher {
    void onResult(AdEvent event);
}
