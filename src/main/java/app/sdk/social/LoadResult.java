/*
 * Callback for the results of launching an app or a mini program.
 */
package app.sdk.social;

public interface LoadResult {
    void onLaunchAppResult(String id, int code, String state, String extra);
    void onLaunchMiniProgramResult(int code, String id, String state);
}
