/*
 * Shows one native ad as an icon inside a FrameLayout that the instance creates and owns. loadAd
 * starts a NativeAdLoader whose NativeAdLoadListener stores the results back here through the
 * static accessors. The listener then fills adContainer either with a downloaded bitmap
 * (renderIcon) or with the ad's mini-video view (VideoAdListener). Both paths end by calling
 * onAdLoaded with the container and then bindClickListener. The callbacks share nativeData,
 * adContainer, videoCover and the icon size fields, and detaching the container from its window
 * releases the ad.
 */
package adsdk.core.api.common.nativead.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ads.nativead.LoadResult;
import app.ads.nativead.NativeAd;
import app.ads.nativead.NativeAdLoader;
import app.ads.ViewUtils;
import app.ui.toast.DensityUtil;

import java.util.List;
import java.util.Map;

/**
 * 图标广告
 */
public class IconAd {
    /**
     * First ad of the loaded list, set by the load listener; bindClickListener and destroyAd act
     * on it, so it must be set before either runs.
     */
    public NativeAd nativeData;
    public List<NativeAd> nativeDataList;
    public Context context;
    public String codeId;
    public FrameLayout adContainer;
    public ActivityLauncher adCallback;
    /**
     * Number of ads requested from the loader on each loadAd call; only the first one is
     * displayed.
     */
    public int adCount = 1;
    public String positionName;
    /**
     * White overlay created only on the video path, kept hidden until playback starts.
     */
    public View videoCover;
    /**
     * Set from the bitmap's pixel size on the image path or from the mini-video size on the video
     * path, not from the displayed size.
     */
    public int iconWidth;
    public int iconHeight;
    /**
     * Handed each new loader in loadAd and kept across calls unless replaced through
     * setNativeLikeData.
     */
    public LoadResult nativeLikeData;

    public IconAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
        adContainer = new FrameLayout(this.context) {
            @Override
            public void onAttachedToWindow() {
                super.onAttachedToWindow();
            }

            @Override
            public void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                // release the ad once its container leaves the window
                destroyAd(false);
            }
        };
    }

    /**
     * Leaves context and adContainer null, so anything that touches the container needs those
     * fields set first.
     */
    public IconAd() {
    }

    // Static accessors used by the load and render callbacks
    public static FrameLayout getAdContainer(IconAd ad) {
        return ad.adContainer;
    }

    public static void bindInteraction(IconAd ad, ActivityLauncher adCallback) {
        ad.bindClickListener(adCallback);
    }

    /**
     * Like the other static setters here, returns the value it was given.
     */
    public static int setIconHeight(IconAd ad, int height) {
        ad.iconHeight = height;
        return height;
    }

    public static void showBitmap(IconAd ad, Bitmap bitmap, ActivityLauncher adCallback) {
        ad.renderIcon(bitmap, adCallback);
    }

    public static NativeAd getNativeData(IconAd ad) {
        return ad.nativeData;
    }

    public static Context getContext(IconAd ad) {
        return ad.context;
    }

    public static ActivityLauncher getAdCallback(IconAd ad) {
        return ad.adCallback;
    }

    public static View getVideoCover(IconAd ad) {
        return ad.videoCover;
    }

    public static String getPositionName(IconAd ad) {
        return ad.positionName;
    }

    public static NativeAd setNativeData(IconAd ad, NativeAd nativeData) {
        ad.nativeData = nativeData;
        return nativeData;
    }

    public static View setVideoCover(IconAd ad, View view) {
        ad.videoCover = view;
        return view;
    }

    public static int setIconWidth(IconAd ad, int width) {
        ad.iconWidth = width;
        return width;
    }

    public static List setNativeDataList(IconAd ad, List list) {
        ad.nativeDataList = list;
        return list;
    }

    public static List getNativeList(IconAd ad) {
        return ad.nativeDataList;
    }

    public interface AdEvent {
        void closeAd(String type);

        boolean isAdReady();

        void openAd(String url);

        void onDrawClose();

        void onEvent(String eventName, Map<String, String> params);

        void openMsgAd(String url, FrameLayout msgContainer);
    }

    public interface ActivityLauncher {
        void onAdClicked(NativeAd nativeAd);

        void onAdError();

        void onAdLoadFail(String msg);

        void onAdLoaded(View adView);

        void onAdShow();
    }

    /**
     * 点击
     */
    public final void bindClickListener(ActivityLauncher adCallback) {
        // The container is the view the ad tracks, so all three events refer to the whole icon
        // area.
        nativeData.registerView(adContainer, new NativeAdLoader.AdActionListener() {
            @Override
            public void onClick() {
                adCallback.onAdClicked(nativeData);
            }

            @Override
            public void onError() {
                adCallback.onAdError();
            }

            @Override
            public void onShow() {
                // The position name is read when the show event fires, so a setPostionName call
                // made after binding still applies if it comes before the show.
                nativeData.setPostionName(positionName);
                adCallback.onAdShow();
            }
        });
    }

    public final void renderIcon(Bitmap bitmap, ActivityLauncher adCallback) {
        // Records the bitmap's own pixel size; the image is stretched by FIT_XY, so the on-screen
        // size may differ.
        iconWidth = bitmap.getWidth();
        iconHeight = bitmap.getHeight();

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Same margin on all four sides; a container 120px wide with 8px margins leaves the image
        // 104px wide.
        layoutParams.topMargin = DensityUtil.dp2px(context, 4);
        layoutParams.bottomMargin = DensityUtil.dp2px(context, 4);
        layoutParams.leftMargin = DensityUtil.dp2px(context, 4);
        layoutParams.rightMargin = DensityUtil.dp2px(context, 4);

        // Clears any earlier image or video so that re-rendering never stacks views.
        adContainer.removeAllViews();
        if (image.getParent() != null) {
            ((ViewGroup) image.getParent()).removeView(image);
        }
        adContainer.addView(image, layoutParams);
        // The caller receives the container before click and show tracking is registered.
        adCallback.onAdLoaded(adContainer);
        bindClickListener(adCallback);
    }

    /**
     * With del true the ad is released and the reference dropped; with false, nativeData is kept.
     * In both cases codeId and the container are cleared, so the instance can no longer display
     * anything.
     */
    public void destroyAd(boolean del) {
        if (nativeData != null) {
            nativeData.destroyAd(del);
            if (del) {
                nativeData = null;
            }
        }
        codeId = null;
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        adContainer = null;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public List<NativeAd> getNativeDataList() {
        return nativeDataList;
    }

    public LoadResult getNativeLikeData() {
        return nativeLikeData;
    }

    /**
     * The local loader is separate from the nativeData field, which is filled in by loadSuccess.
     * An existing LoadResult is reused.
     */
    public void loadAd(ActivityLauncher adCallback) {
        // Stored so that the video path can reach the callback later through getAdCallback.
        this.adCallback = adCallback;
        if (nativeLikeData == null) {
            nativeLikeData = new LoadResult();
        }
        NativeAdLoader nativeData = new NativeAdLoader(context, codeId);
        // The listener gets both this ad and the callback, since it writes results back here and
        // reports failures.
        nativeData.loadAd(adCount, new NativeAdLoadListener(this, adCallback));
        nativeLikeData.loadAd(nativeData);
    }

    public void setAdListener(AdEvent event) {
        // Keys the event by the container's hashCode as a string, so it must run while adContainer
        // is still non-null, before destroyAd.
        ViewUtils.rootView.put(String.valueOf(adContainer.hashCode()), event);
    }

    public void setNativeLikeData(LoadResult nativeLikeData) {
        this.nativeLikeData = nativeLikeData;
    }

    public void setPostionName(String postionName) {
        this.positionName = postionName;
    }
}
