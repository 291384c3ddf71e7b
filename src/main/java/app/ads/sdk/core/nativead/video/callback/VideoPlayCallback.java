/*
 * Implementations receive no position or reason, only the bare start or pause event.
 */
package app.ads.sdk.core.nativead.video.callback;

/** Hears an interstitial video ad's playback start and pause. */
public interface VideoPlayCallback {
    void onVideoStart();

    void onVideoPause();
}
