/*
 * Callback for ad load success, load failure with a message, and clicks tagged with a placement.
 */
package sdk.listener;

public interface AdListener {
    void onAdLoaded();
    void onAdFailed(String message);
    void onAdClicked(String placement);
}
