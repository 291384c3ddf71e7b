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
public abstract class AdEvent implements AdCallback {

    /** Registers the views the ad is shown in. */
    public interface RegisterListener {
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
    protected final AdRequest mADParam;
    protected String mTitle = "";
    protected String mDesc = "";
    protected String mButtonText = "";
    protected String mIconUrl = "";
    protected String mPackageName = "";
    protected Bitmap mLogoBitmap;
    protected final List<String> mImageList = new ArrayList<>();
    protected View mediaView;
    protected String renderType = "";
    protected HashMap extInfo;
    protected Object data;
    protected RegisterListener mRegisterListener;
    protected RegisterViewListener mRegisterViewListener;
    protected RegisterViewClickListener mRegisterViewClickListener;
    protected MediaListener mMediaListener;
    protected DownloadListener mDownloadListener;
    private final List<AdCallback.Listener> listeners = new ArrayList<>();

    public AdEvent(Context context, AdRequest adParam) {
        this.context = context;
        this.mADParam = adParam;
    }

    /** The title. */
    public abstract String getVerboseLevel();

    /** The button's text. */
    public abstract String getSendInterval();

    /** The description. */
    public abstract String getFeatureMask();

    /** The media view, when the network renders one. */
    public abstract View getRetentionValue();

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

    public AdRequest getAdCallback() {
        return mADParam;
    }

    @Override
    public AdRequest getRequest() {
        return mADParam;
    }

    public HashMap<String, String> getParams() {
        return mADParam == null ? new HashMap<String, String>() : mADParam.getParams();
    }

    public HashMap<String, String> getReportInfo() {
        return getParams();
    }

    public int getAdId() {
        return mADParam == null ? -1 : mADParam.getId();
    }

    public void addListener(AdCallback.Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Registers the host's views with the network, then tells the host's listeners the ad shows. */
    public void bindView(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (mRegisterListener != null) {
            mRegisterListener.registerAd(container, clickViews, params);
        }
        for (AdCallback.Listener listener : new ArrayList<>(listeners)) {
            listener.onShow();
        }
    }

    public void bindView(AdViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (mRegisterViewListener != null) {
            mRegisterViewListener.registerAd(binder, clickViews, params);
        }
        for (AdCallback.Listener listener : new ArrayList<>(listeners)) {
            listener.onShow();
        }
    }
}
