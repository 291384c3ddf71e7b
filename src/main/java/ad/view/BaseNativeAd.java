/*
 * Base for the host's native ad wrappers. A loader fills the protected fields and sets a register
 * listener, and a host view calls bindView or attachToParent to register its views with the
 * network. bindView then tells every added Listener that the ad shows. Download events from the
 * network enter through mDownloadListener, which folds its several finish and error steps into the
 * one DownloadCallback and the Listeners. The request may be null, and the getters that read it
 * fall back to empty, -1 or 0.
 */
package ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.bridge.AdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A native ad's data as a loader fills it and a host view shows it (written from its callers; {@link NativeAdData}
 * extends it): title, text, button, icon, images or a media view, and the network's own object. The loader sets how the
 * shown views are registered with the network; showing, clicking and the download state reach the host's listeners.
 */
public abstract class BaseNativeAd implements AdCallback {

    /** Registers the views the ad is shown in. */
    public interface RegisterListener {
        /**
         * params is null when attachToParent was given layout params of another type.
         */
        void registerAd(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    /** Registers the views of a self-rendered ad, given its view binder. */
    public interface RegisterViewListener {
        void registerAd(AdViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    public interface RegisterViewClickListener {
    }

    /** Video state of the ad's media view. */
    public interface MediaListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onVideoError(int code, String message);

        void onProgressUpdate(long current, long duration);
    }

    /** Download state of an app ad. */
    public interface DownloadListener {
        /**
         * The network calls these, and the default mDownloadListener below maps them onto the
         * host's callbacks.
         */
        void onDownloadStart();

        void onProgress(int progress);

        void onDownloadFinish();

        void onComplete();

        void onFinish();

        void onInstalled();

        void onDownloadError(int code, String message);

        void onFail(int code, String message);
    }

    protected final Context context;
    /**
     * May be null; every getter that reads it checks first.
     */
    protected final AdRequest mADParam;
    /**
     * The text fields start as empty strings, not null.
     */
    protected String mTitle = "";
    protected String mDesc = "";
    protected String mButtonText = "";
    protected String mIconUrl = "";
    protected String mPackageName = "";
    protected Bitmap mLogoBitmap;
    /**
     * Final, and handed out as this same list by getImageList and getImageUrls, so a caller's
     * changes show in the ad.
     */
    protected final List<String> mImageList = new ArrayList<>();
    protected View mediaView;
    protected String renderType = "";
    /**
     * Raw map read by info() under the keys label, logoText, developer and version.
     */
    protected HashMap extInfo;
    protected Object data;
    protected RegisterListener mRegisterListener;
    protected RegisterViewListener mRegisterViewListener;
    protected RegisterViewClickListener mRegisterViewClickListener;
    protected MediaListener mMediaListener;
    /**
     * Funnels the network's many end states into a few: onDownloadFinish, onFinish and onInstalled
     * all call onComplete, and onDownloadError calls onFail. Only progress and failure reach the
     * Listeners; start and completion go to the DownloadCallback alone.
     */
    protected DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart() {
            if (downloadCallback != null) {
                downloadCallback.onStart();
            }
        }

        @Override
        public void onProgress(int progress) {
            if (downloadCallback != null) {
                downloadCallback.onProgress(progress);
            }
            // Iterates over a copy, so a listener that adds another listener during the call
            // causes no ConcurrentModificationException.
            for (AdCallback.Listener listener : new ArrayList<>(listeners)) {
                listener.onProgress(progress);
            }
        }

        @Override
        public void onDownloadFinish() {
            onComplete();
        }

        @Override
        public void onComplete() {
            if (downloadCallback != null) {
                downloadCallback.onComplete();
            }
        }

        @Override
        public void onFinish() {
            onComplete();
        }

        @Override
        public void onInstalled() {
            onComplete();
        }

        @Override
        public void onDownloadError(int code, String message) {
            onFail(code, message);
        }

        @Override
        public void onFail(int code, String message) {
            if (downloadCallback != null) {
                downloadCallback.onError(code, message);
            }
            // Each Listener gets both onFailure and onFailed for one failure; Listener's defaults
            // make either call a no-op unless it is overridden.
            for (AdCallback.Listener listener : new ArrayList<>(listeners)) {
                listener.onFailure(code, message);
                listener.onFailed(code, message);
            }
        }
    };
    /**
     * Holds at most one callback: setDownloadCallback replaces any earlier one, and null turns it
     * off.
     */
    private AdCallback.DownloadCallback downloadCallback;
    private Bitmap bitmap;
    /**
     * Listeners are only ever added here, never removed, and addListener drops a null.
     */
    private final List<AdCallback.Listener> listeners = new ArrayList<>();

    public BaseNativeAd(Context context, AdRequest adParam) {
        this.context = context;
        this.mADParam = adParam;
    }

    /** The title. */
    public abstract String getAdTitle();

    /** The button's text. */
    public abstract String getButtonText();

    /** The description. */
    public abstract String getDescription();

    /** The media view, when the network renders one. */
    public abstract View getAdMediaView();

    public String getTitle() {
        return mTitle;
    }

    public String getCallToAction() {
        return mButtonText;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public List<String> getImageList() {
        return mImageList;
    }

    public List<String> getImageUrls() {
        return mImageList;
    }

    public String getImageUrl() {
        // Returns the first image, or the icon URL when there are no images; for example, images
        // [a, b] give a, and an empty list gives the icon.
        return mImageList.isEmpty() ? mIconUrl : mImageList.get(0);
    }

    /** An image to show when the ad has no picture of its own: its icon. */
    public String getFallbackUrl() {
        return mIconUrl;
    }

    public String getDefaultImageUrl() {
        return getFallbackUrl();
    }

    public Bitmap getLogoBitmap() {
        return mLogoBitmap;
    }

    public AdRequest getAdRequest() {
        return mADParam;
    }

    @Override
    public AdRequest getRequest() {
        return mADParam;
    }

    public HashMap<String, String> getParams() {
        // A null request gives a new empty map on each call; otherwise the request's own map is
        // returned.
        return mADParam == null ? new HashMap<String, String>() : mADParam.getParams();
    }

    public HashMap<String, String> getReportInfo() {
        return getParams();
    }

    public int getAdId() {
        // -1 stands for no request.
        return mADParam == null ? -1 : mADParam.getId();
    }

    /** What the loader's network told of the ad beside its fields (label, developer, version). */
    private String info(String key) {
        // A missing map or key gives an empty string, and other values go through String.valueOf;
        // for example, an Integer 3 becomes "3".
        Object value = extInfo == null ? null : extInfo.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public String getLabel() {
        return info("label");
    }

    public String getLogoText() {
        return info("logoText");
    }

    public String getDeveloper() {
        return info("developer");
    }

    public String getVersion() {
        return info("version");
    }

    /** The self-render layout type the request asks for. */
    public int getStyle() {
        // 0 when there is no request.
        return mADParam == null ? 0 : mADParam.getLayoutType();
    }

    public String getExtra(String key) {
        return mADParam == null ? "" : mADParam.getExtra(key);
    }

    public String getFallbackImageUrl() {
        return getFallbackUrl();
    }

    public View getMediaView() {
        return mediaView;
    }

    /** The ad's picture once a view has loaded it. */
    public void setBitmap(Bitmap value) {
        // getBitmap, getImageBitmap and getMediaBitmap all return this one field.
        bitmap = value;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public Bitmap getMediaBitmap() {
        return bitmap;
    }

    public void setDownloadCallback(AdCallback.DownloadCallback callback) {
        downloadCallback = callback;
    }

    /** The buttons of an app ad's info row (privacy, info, permissions). */
    public static final class InfoRowButton {
        public enum Action { PRIVACY_CLICK, INFO_CLICK, PERMISSION_CLICK }

        private InfoRowButton() {
        }
    }

    /** A click on one of the info row's buttons counts as a click on the ad. */
    public void trackEvent(InfoRowButton.Action action, View view) {
        // Every Listener gets onClick, the same for each of the three actions.
        for (AdCallback.Listener listener : new ArrayList<>(listeners)) {
            listener.onClick();
        }
    }

    /** Registers the views a view laid out itself, with no view binder. */
    public void attachToParent(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams params) {
        if (mRegisterListener != null) {
            // Layout params of any type other than FrameLayout.LayoutParams reach the registrar as
            // null. Unlike bindView, no Listener hears onShow here.
            mRegisterListener.registerAd(container, clickViews, params instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) params : null);
        }
    }

    public void addListener(AdCallback.Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Registers the host's views with the network, then tells the host's listeners the ad shows. */
    public void bindView(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
        // Without a registrar nothing is registered with the network, but the Listeners still hear
        // onShow.
        if (mRegisterListener != null) {
            mRegisterListener.registerAd(container, clickViews, params);
        }
        for (AdCallback.Listener listener : new ArrayList<>(listeners)) {
            listener.onShow();
        }
    }

    public void bindView(AdViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams params) {
        // This variant calls mRegisterViewListener instead. The two registrars are separate
        // fields, so a loader sets whichever form its ads use.
        if (mRegisterViewListener != null) {
            mRegisterViewListener.registerAd(binder, clickViews, params);
        }
        for (AdCallback.Listener listener : new ArrayList<>(listeners)) {
            listener.onShow();
        }
    }
}
