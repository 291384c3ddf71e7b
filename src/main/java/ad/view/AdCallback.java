/*
 * Lets the host treat any loaded native ad the same way: through the ad's request and these nested
 * interfaces. The registrar, media and download interfaces only rename BaseNativeAd's, so a loader
 * can implement either name. DownloadCallback and Listener are what BaseNativeAd's built-in
 * download listener and its view binding call.
 */
package ad.view;

/**
 * A loaded native ad as the host holds it (written from its callers; {@link BaseNativeAd} is one), with the listeners its
 * data holds: how a loader registers the views the host shows it in, and how the host's views hear of the ad's
 * interaction and download state.
 */
public interface AdCallback {

    /** The request the ad was loaded for. */
    ads.bridge.AdRequest getRequest();

    /** Registers the ad's views with the network for click and show tracking. */
    interface ViewRegistrar extends BaseNativeAd.RegisterListener {
    }

    /** The same, given the view binder of a self-rendered ad. */
    interface AdViewRegistrar extends BaseNativeAd.RegisterViewListener {
    }

    /**
     * Adds nothing to BaseNativeAd.MediaListener; it only gives that interface a name under
     * AdCallback.
     */
    interface MediaListener extends BaseNativeAd.MediaListener {
    }

    interface DownloadListener extends BaseNativeAd.DownloadListener {
    }

    /** The download state of an app ad as a host view shows it. */
    interface DownloadCallback {
        void onStart();

        /**
         * Gets whatever progress value the network passes through BaseNativeAd's download
         * listener, unchanged.
         */
        void onProgress(int percent);

        void onError(int code, String message);

        void onComplete();
    }

    /** What a host view hears of its ad; each view overrides the steps it shows. */
    interface Listener {
        default void onShow() {
        }

        default void onClick() {
        }

        /**
         * BaseNativeAd calls onFailure and then onFailed for each download failure, so a view that
         * overrides both hears it twice.
         */
        default void onFailure(int code, String message) {
        }

        default void onFailed(int code, String message) {
        }

        default void onProgress(int progress) {
        }

        default void onClose() {
        }
    }
}
