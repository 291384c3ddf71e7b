/*
 * Single-method callback that is handed a wxAppid string.
 */
package app.sdk.social;

public interface WxConfigCallback {
    void onWxAppid(String wxAppid);
}
