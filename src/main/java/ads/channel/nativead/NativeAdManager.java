/*
 * Loads SDK ads for AdRequest objects and keeps per-request state in SparseArrays keyed by request
 * index. loadFeedAd fetches one feed ad and downloads its first image, caching both. showAd later
 * hands that pair to NativeAdController and drops them. loadNativeAd hands the result to
 * NativeAdLoadListener, which attaches a bottom banner and records its layout in layouts for
 * destroyAd. loadNativeAd sets running and destroyAd clears it, so a late native result skips
 * attaching. renderBanner takes a NativeAdData out of feedViews and draws it into a BaseAdView.
 */
package ads.channel.nativead;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.Inspent;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.welvidor.headlinead.HeadlineAdAdapter;

import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import sdk.ads.core.view.BaseAdView;
import ad.view.NativeAdData;
import app.assets.crypt.LogUtil;
import app.bitmap.cache.BitmapLoader;
import ads.core.util.common.ui.ScreenUtils;
import app.assets.view.ViewHelper;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

/** Native Ad Manager - Responsible for ad loading logic */
public class NativeAdManager {

    /**
     * renderBanner uses 80% of this as the view width, truncated to int. For example, 1080 gives
     * 864.
     */
    public int width;
    /**
     * NativeAdData waiting for renderBanner, keyed by request index. renderBanner removes the
     * entry whether or not rendering succeeds.
     */
    public SparseArray<NativeAdData> feedViews = new SparseArray<>();
    /**
     * Starts at -1 and is passed unchanged to renderBanner's view as its height.
     */
    public int height = -1;
    /**
     * Filled together with images by a successful feed load, and emptied together with it by
     * showAd.
     */
    public SparseArray<TTNativeAd> nativeAds = new SparseArray<>();
    public SparseArray<Bitmap> images = new SparseArray<>();
    /**
     * Set by loadNativeAd and cleared by destroyAd. NativeAdLoadListener checks it before
     * attaching a view.
     */
    public boolean running = true;
    /**
     * Banner containers attached by NativeAdLoadListener, keyed by request index, so destroyAd can
     * detach them.
     */
    public SparseArray<FrameLayout> layouts = new SparseArray<>();

    /**
     * These static accessors let NativeAdLoadListener and the feed callbacks reach the fields
     * through a manager reference.
     */
    public static boolean isRunning(NativeAdManager manager) {
        return manager.running;
    }

    public static SparseArray<FrameLayout> getLayouts(NativeAdManager manager) {
        return manager.layouts;
    }

    public static SparseArray<TTNativeAd> getNativeAds(NativeAdManager manager) {
        return manager.nativeAds;
    }

    public static SparseArray<Bitmap> getImages(NativeAdManager manager) {
        return manager.images;
    }

    /** Marks the request shown if the controller holds a loaded ad, then resets the controller and releases the request. */
    public void reportAdResult(AdRequest request) {
        if (NativeAdController.getInstance().adLoaded) {
            request.markShown();
        }

        NativeAdController.getInstance().reset();
        request.release();
    }

    /** Show ad */
    public void showAd(AdRequest request, ActivityHost host) {
        // Without a host activity the request errors and returns early, so any cached ad and image
        // for this index stay in place.
        if (host == null || host.getActivity() == null) {
            LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 178));
            request.onError("", DecryptStringKt.decodeString(new byte[]{}, 247));
            return;
        }
        // Both the ad and its bitmap must be cached, or nothing is shown. Either way the entries
        // for this index are then dropped, so this method passes a cached ad on at most once.
        if (nativeAds.get(request.getIndex()) != null
                && images.get(request.getIndex()) != null) {
            NativeAdController.getInstance()
                    .onBitmapReady(
                            host, nativeAds.get(request.getIndex()),
                            request, images.get(request.getIndex()));
        }
        nativeAds.remove(request.getIndex());
        images.remove(request.getIndex());
    }

    /** Notify ad loaded */
    public void notifyAdShown(AdRequest request) {
        request.onAdLoaded();
    }

    /** Renders the cached native ad data into a view on the current activity. */
    public void renderBanner(AdRequest request, ActivityHost host) {
        // The entry leaves feedViews before any check, so a failed render cannot be retried with
        // the same data.
        NativeAdData nativeAdData =
                feedViews.get(request.getIndex());
        feedViews.remove(request.getIndex());
        String errorMsg;
        if (nativeAdData != null) {
            // host only has to be non-null. The view itself is built on AdManager2's current
            // activity, not on the host's activity.
            if (host == null
                    || AdManager2.getInstance()
                            .getCurrentActivity()
                    == null) {
                errorMsg = DecryptStringKt.decodeString(new byte[]{}, 108);
            } else {
                // For example, width 1080 and height 400 give a view of 864 by 400.
                int cw = (int) (width * 0.8);
                int ch = height;
                BaseAdView view =
                        new BaseAdView(
                                AdManager2.getInstance()
                                        .getCurrentActivity());
                view.renderView(
                        nativeAdData, cw, ch);
                // Closing marks the request shown and releases it. This listener does not remove
                // the view.
                view.setClickCloseListener(
                        new BaseAdView
                                .ClickCloseListener() {
                            @Override
                            public void onClickClose() {
                                request.markShown();
                                request.release();
                            }
                        });
                List<View> listViews = new ArrayList<>();
                listViews.add(view);
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(cw, ch);
                layoutParams.gravity = Gravity.CENTER;
                // The view itself is the only click view. Returning here means the error below is
                // reported only when data is missing or there is no activity.
                nativeAdData.bindView(view, listViews, null);
                return;
            }
        } else {
            errorMsg = DecryptStringKt.decodeString(new byte[]{}, 230);
        }
        request.onError("", errorMsg);
    }

    /** Loads a feed ad and caches it together with its first image. */
    public void loadFeedAd(AdRequest adParam) {
        AdSlot adSlot = null;
        // The accepted image size follows orientation: 1080x1920 in portrait and 1920x1080 in
        // landscape.
        if (ScreenUtils.isPortrait(
                AdManager2.getInstance().getApplication())) {
            adSlot =
                    new AdSlot.Builder()
                            .setCodeId(adParam.getCodeId())
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(1080, 1920)
                            .build();
        } else {
            adSlot =
                    new AdSlot.Builder()
                            .setCodeId(adParam.getCodeId())
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(1920, 1080)
                            .build();
        }
        // Each call creates a new TTAdNative from the application context.
        TTAdNative adNativeLoader =
                TTAdSdk.getAdManager()
                        .createAdNative(
                                AdManager2.getInstance()
                                        .getApplication());
        adNativeLoader.loadFeedAd(
                adSlot,
                new TTAdNative.FeedAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        LogUtil.logDebugLine(
                                HeadlineAdAdapter.TAG,
                                DecryptStringKt.decodeString(new byte[]{}, 188)
                                        + message);
                        // Feed errors go to onFail, while the native path reports through onError.
                        adParam.onFail(String.valueOf(code), message);
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> ttFeedAds) {
                        // As on the native path, the request is marked started before the result
                        // is checked.
                        adParam.onRequestStart();
                        if (ttFeedAds == null
                                || ttFeedAds.isEmpty()
                                || ttFeedAds.get(0)
                                        == null) {
                            LogUtil.logDebugLine(
                                    HeadlineAdAdapter.TAG,
                                    DecryptStringKt.decodeString(new byte[]{}, 241));
                            adParam.onFail(
                                    "",
                                    DecryptStringKt.decodeString(new byte[]{}, 170));
                            return;
                        }
                        LogUtil.logDebug(
                                HeadlineAdAdapter.TAG,
                                DecryptStringKt.decodeString(new byte[]{}, 126));
                        // Only the first feed ad is used, held through its TTNativeAd type.
                        TTNativeAd ad = ttFeedAds.get(0);
                        // A first image with a URL is required, because showAd needs the
                        // downloaded bitmap. Without one the request fails and nothing is cached.
                        if (ad.getImageList() != null
                                && ad.getImageList().size()
                                        > 0
                                && ad.getImageList().get(0).getImageUrl()
                                        != null) {
                            BitmapLoader.getShared()
                                    .load(
                                            AdManager2.getInstance()
                                                    .getApplication(),
                                            ad.getImageList().get(0).getImageUrl(),
                                            new BitmapLoader.LoadCallback() {
                                                @Override
                                                public void onLoadSuccess(final String url, final Bitmap bitmap) {

                                                    // This is the same optional extra copy as in
                                                    // NativeAdLoadListener, done only after the bitmap
                                                    // arrives.
                                                    if (ad != null
                                                            && ad.getMediaExtraInfo()
                                                                    != null
                                                            && !TextUtils.isEmpty(
                                                                    (String)
                                                                            ad.getMediaExtraInfo()
                                                                                    .get(
                                                                                            NativeStringDecoder.decodeString(new byte[]{}, 170)))) {
                                                        adParam.setExtra(
                                                                DecryptStringKt.decodeString(new byte[]{}, 84),
                                                                (String)
                                                                        ad.getMediaExtraInfo()
                                                                                .get(NativeStringDecoder.decodeString(new byte[]{}, 31)));
                                                    }

                                                    // The event value is a media-info entry for template
                                                    // requests and the slot id otherwise. Concatenating
                                                    // with "" turns a missing entry into the text null.
                                                    Inspent.tjEvent(
                                                            adParam,
                                                            adParam.isTemplate()
                                                                    ? ad.getMediaExtraInfo()
                                                                            .get(
                                                                                    NativeStringDecoder.decodeString(new byte[]{}, 218))
                                                                            + ""
                                                                    : adParam.getSlotId()
                                                                            + "");
                                                    // onAdLoaded fires before the ad and bitmap are
                                                    // cached. Both are in nativeAds and images only once
                                                    // this callback returns.
                                                    adParam.onAdLoaded();

                                                    getNativeAds(NativeAdManager.this).put(
                                                            adParam.getIndex(),
                                                            ad);
                                                    getImages(NativeAdManager.this).put(adParam.getIndex(), bitmap);
                                                }

                                                @Override
                                                public void onLoadFail(String url, String errorMsg) {
                                                    // A failed image download fails the whole request,
                                                    // and the ad is not cached.
                                                    LogUtil.logDebugLine(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 247));
                                                    adParam.onFail("", DecryptStringKt.decodeString(new byte[]{}, 142));
                                                }

                                            });
                        } else {
                            adParam.onFail(
                                    "",
                                    NativeStringDecoder.decodeString(new byte[]{}, 100));
                        }
                    }
                });
    }

    /** Loads a native ad and shows it in a bar at the bottom of the screen. */
    public void loadNativeAd(AdRequest request, ActivityHost host) {
        // Setting running here lets banners attach again after an earlier destroyAd.
        running = true;
        // Asks for one ad with a 690x690 image size. The result goes to NativeAdLoadListener,
        // which builds and attaches the banner.
        AdSlot slot =
                new AdSlot.Builder()
                        .setCodeId(request.getCodeId())
                        .setAdCount(1)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(690, 690)
                        .build();
        TTAdNative adLoader =
                TTAdSdk.getAdManager()
                        .createAdNative(
                                AdManager2.getInstance()
                                        .getApplication());
        adLoader.loadNativeAd(slot, new NativeAdLoadListener(this, request, host));
    }

    /**
     * Destroy ad
     */
    public void destroyAd(AdRequest request) {
        // Releases the request first, then detaches its layout if one was recorded. The container
        // is emptied before ViewHelper.removeView is called on it.
        request.release();
        FrameLayout targetLayout = layouts.get(request.getIndex());
        if (targetLayout != null) {
            targetLayout.removeAllViews();
            ViewHelper.removeView(targetLayout);
        }
        layouts.remove(request.getIndex());
        // running is shared by the whole manager. Any native load still pending, for any request,
        // will also skip attaching its view.
        running = false;
    }

    /**
     * Close ad
     */
    public void closeAd(AdRequest request) {
        // Unlike destroyAd, this leaves any attached layout and the running flag unchanged.
        request.markShown();
        request.release();
    }
}
