/*
 * Keeps per-ad state in SparseArrays keyed by the AdItem id: express views waiting to be shown,
 * loaded native ads with their first image, and ad containers. loadFeedAd2 requests one feed ad,
 * downloads its first image, and on success stores the ad and bitmap under the item's id.
 * finishCachedAd later passes that pair to LogConfig and then drops it, so a cached pair is used
 * at most once. showAd takes a pending express view, renders it at 80% of screen width and
 * registers the renderer for clicks. loadNativeAd2 sets active to true and hands the result to
 * NativeLoadListener; removeAdView tears down the container and sets active to false.
 */
package app.ads.draw;

import app.resources.codec.strings.ByteStringDecoder;
import sdk.image.ImageLoader;
import sdk.util.ScreenInfo;
import app.stats.report.ActivityTracker;
import app.ui.callback.AdCallback;
import app.ui.callback.AdItem;
import app.ui.callback.AppContext;
import app.ui.holder.ExpressAdRenderer;
import app.ui.holder.ExpressAdView;
import sdk.ntp.AdLogger;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.Inspent;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.mt.t.StringDecoder;
import com.applog.LogTags;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条广告中心类
 */
public class AdCodeConfig {
    /**
     * Express views waiting to be shown, keyed by item id; showAd removes the entry it reads, so
     * each view is rendered at most once.
     */
    public SparseArray<ExpressAdView> pendingRequests = new SparseArray<>();
    /**
     * Passed to renderView as the height; -1 equals ViewGroup.LayoutParams.MATCH_PARENT for the
     * layout params built in showAd.
     */
    public int adHeight = -1;
    //设置cache
    public SparseArray<TTNativeAd> nativeAds= new SparseArray<>();
    /**
     * Paired with nativeAds under the same id; finishCachedAd shows an ad only when both maps hold
     * an entry for that id.
     */
    public SparseArray<Bitmap> imageCache= new SparseArray<>();
    /**
     * Set to true when loadNativeAd2 starts and to false by removeAdView.
     */
    public boolean active = true;
    public SparseArray<FrameLayout> adContainers = new SparseArray<>();

    /**
     * showAd takes 80% of this value as the ad width, e.g. 1080 gives 864.
     */
    public int screenWidth;

    public AdCodeConfig() {

    }

    /**
     * These static accessors return the instance's own maps and flag, so callers that change them
     * change this config's state.
     */
    public static SparseArray getAdContainers(AdCodeConfig config) {
        return config.adContainers;
    }

    public static SparseArray getNativeAds(AdCodeConfig config) {
        return config.nativeAds;
    }

    public static boolean isActive(AdCodeConfig config) {
        return config.active;
    }

    public static SparseArray getImageCache(AdCodeConfig config) {
        return config.imageCache;
    }

    public void showAd(final AdItem item, AdCallback activityCallback) {
        // The entry is removed before the checks below, so a view taken here is discarded even
        // when showing fails.
        ExpressAdView expressAdView = pendingRequests.get(item.getId());
        if(expressAdView!=null)
            pendingRequests.remove(item.getId());

        // Fails when there is no pending view, no callback, or no top activity; the error text
        // depends only on whether the view was missing.
        if(expressAdView==null||activityCallback==null||ActivityTracker.getInstance().getTopActivity()==null){

            item.onError("",
                    expressAdView==null?StringDecoder.decode(new byte[]{},49)
                            :StringDecoder.decode(new byte[]{}, 222));
            return;
        }

        // The cast truncates: 0.8*1080 = 864.0 gives 864, and 0.8*1079 = 863.2 gives 863.
        int adWidth = (int)(0.8*screenWidth);

        //渲染广告
        ExpressAdRenderer adRenderer = new ExpressAdRenderer(ActivityTracker.getInstance().getTopActivity());
        adRenderer.renderView(expressAdView,adWidth,adHeight);
        // Closing does the same as closeAd: it marks the item displayed and then releases it.
        adRenderer.setClickCloseListener(new ExpressAdRenderer.OnCloseListener() {
            @Override
            public void onClose() {
                item.markDisplayed();
                item.release();
            }
        });

        // The renderer itself is the only registered click view.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adRenderer);
        FrameLayout.LayoutParams expContainer = new FrameLayout.LayoutParams(adWidth, adHeight);
        expContainer.gravity = Gravity.CENTER;
        expressAdView.registerAdView(adRenderer,clickViews,null);



    }

    public void closeAd(AdItem item) {
        item.markDisplayed();
        item.release();
    }

    public void finishCachedAd(AdItem item, AdCallback activityCallback) {

        // Returning here skips the removals below, so the cached ad and bitmap stay for a later
        // call.
        if(activityCallback==null||activityCallback.getActivity()==null){
            AdLogger.logInfo(LogTags.TAG,StringDecoder.decode(new byte[]{},173));
            item.onError("", ByteStringDecoder.decode(new byte[]{},150));
            return;
        }

        // Both the ad and its bitmap must be present; if only one is there, nothing is shown but
        // it is still removed below.
        if(nativeAds.get(item.getId())!=null&&imageCache.get(item.getId())!=null) {
            LogConfig.getInstance().showCachedAd(activityCallback,nativeAds.get(item.getId()),item,imageCache.get(item.getId()));
        }
        nativeAds.remove(item.getId());
        imageCache.remove(item.getId());



    }

    /**
     * 信息流广告2
     */
    public void loadFeedAd2(AdItem item) {
        // The accepted image size follows orientation: 1080x1920 in portrait, 1920x1080 in
        // landscape.
        AdSlot mAdSlot;
        if(ScreenInfo.isPortrait(AppContext.getInstance().getApplication())) {
            mAdSlot = new AdSlot.Builder().setCodeId(item.getCodeId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        } else {
            mAdSlot = new AdSlot.Builder()
                    .setCodeId(item.getCodeId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1920, 1080)
                    .build();
        }

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppContext.getInstance().getApplication());
        mTTAdNative.loadFeedAd(mAdSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.logError(LogTags.TAG,StringDecoder.decode(new byte[]{},254)+message
                        );
                item.onLoadError(String.valueOf(code),message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // onLoadFinished is reported before the result is checked, so it fires even when
                // the list is empty.
                item.onLoadFinished();
                // Only the first ad in the list is used; any others are ignored.
                if (ads == null || ads.isEmpty()||ads.get(0)==null) {

                    AdLogger.logError(LogTags.TAG,StringDecoder.decode(new byte[]{},251)
                            );
                    item.onLoadError("",ByteStringDecoder.decode(new byte[]{},23));
                    return;
                }
                AdLogger.logInfo(LogTags.TAG, ByteStringDecoder.decode(new byte[]{},29)
                       );

                final TTNativeAd ad = ads.get(0);
                // Requires the first image to have a non-null URL; otherwise the load is reported
                // as an error without downloading anything.
                if(ad.getImageList() != null && ad.getImageList().size() > 0
                        &&ad.getImageList().get(0).getImageUrl()!=null) {



                    // The image loads asynchronously; the ad is cached only after its image has
                    // arrived.
                    ImageLoader.getInstance().loadImage(AppContext.getInstance().getApplication(), ad.getImageList().get(0).getImageUrl(), new ImageLoader.LoadCallback() {
                        @Override
                        public void onLoadSuccess(final String url, final Bitmap bitmap) {


                            if(ad!=null&&ad.getMediaExtraInfo()!=null&&!TextUtils.isEmpty((String) ad.getMediaExtraInfo().get(ByteStringDecoder.decode(new byte[]{},124)))){
                                item.setExtra(ByteStringDecoder.decode(new byte[]{},53),(String) ad.getMediaExtraInfo().get(StringDecoder.decode(new byte[]{},55)));
                            }

                            // In feed mode the tag comes from the ad's media extra info, otherwise
                            // from the item's source tag; appending "" turns a null tag into the
                            // string "null".
                            Inspent.tjEvent(item,(item.isFeedMode()?(ad.getMediaExtraInfo()!=null?ad.getMediaExtraInfo().get(StringDecoder.decode(new byte[]{},119)):null):item.getSourceTag())+"");
                            item.onImpression();

                            // put overwrites any earlier ad and bitmap stored under the same item
                            // id.
                            nativeAds.put(item.getId(),ad);
                            imageCache.put(item.getId(),bitmap);

                            return;


                        }
                        @Override
                        public void onLoadFail(String url, String errorMsg) {
                            // A failed image download leaves both caches untouched.
                            AdLogger.logError(LogTags.TAG,ByteStringDecoder.decode(new byte[]{},93) );
                            item.onLoadError("",StringDecoder.decode(new byte[]{},85));
                        }
                    });
                } else {

                    item.onLoadError("", ByteStringDecoder.decode(new byte[]{},178));
                }


            }

        });
    }

    /**
     * The item is marked displayed only when LogConfig's closeOnRelease flag is set; LogConfig
     * state is always cleared before the item is released.
     */
    public void releaseAd(AdItem item) {
        if (LogConfig.getInstance().closeOnRelease) {
            item.markDisplayed();
        }
        LogConfig.getInstance().clearState();
        item.release();
    }

    public void loadNativeAd2(final AdItem item, final AdCallback activityCallback) {
        // Set before the request is made, so the flag is true while the load is pending.
        this.active = true;
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(AppContext.getInstance().getApplication());
        // Requests exactly one ad with a 690x690 image size.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(item.getCodeId())
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(690, 690)
                .build();

        adNative.loadNativeAd(slot, new NativeLoadListener(this, item, activityCallback));
    }

    public void onAdExposed(final AdItem item) {
        item.onImpression();
    }

    /**
     * Releases the item, empties and releases its container if one exists, then drops the map
     * entry and sets active to false.
     */
    public void removeAdView(final AdItem item) {
        item.release();
        FrameLayout container = adContainers.get(item.getId());
        if (container != null) {
            container.removeAllViews();
            ScreenInfo.release(container);
        }
        adContainers.remove(item.getId());
        this.active = false;
    }
}
