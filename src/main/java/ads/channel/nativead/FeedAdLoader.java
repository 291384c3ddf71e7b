/*
 * Loads one feed ad per request through the ad SDK, turns it into a NativeAdData, and forwards the
 * SDK's video, download and interaction callbacks to that data object and to the request. Each
 * loaded ad is kept in loadedAds under the request's ad id, so that removeAd, the close listener
 * and the bidding callbacks can find the same TTFeedAd later, and these paths remove the entry
 * when they finish with it. A bidding request receives the data only after its bidding callback
 * reports a win, while a non-bidding request receives it as soon as loading succeeds. loadCount
 * and primeRit are shared across every call on one loader and decide how often a load carries the
 * prime rit.
 */
package ads.channel.nativead;

import app.milaria.RemoteConfigLoader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.Inspent;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.velmetro.DeviceInfo;
import com.dlsj.phonehelper.R;

import app.util.codec.DecryptStringKt;
import app.callback.AdRequestHandler;
import app.core.runtime.services.analytics.AdManager;
import app.assets.crypt.DeviceInfoHelper;
import app.assets.crypt.IntPair;
import app.assets.crypt.LogUtil;
import ads.bridge.AdRequest;
import ads.bridge.AdManager2;
import ad.view.AdCallback;
import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import ad.image.view.AdImageViews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves many requests, so its fields are state shared by every load it performs and
 * every callback those loads register.
 */
public class FeedAdLoader extends PlaceholderHolder {
    /**
     * Set from the first request whose config flag equals 1 and never replaced afterwards, so
     * later flagged requests send that first code id rather than their own.
     */
    public String primeRit;
    /**
     * Number of bidding loads since the prime rit was last attached. It is reset to 0 each time
     * the prime rit is attached.
     */
    public int loadCount;
    /**
     * Smaller of the two values from DeviceInfoHelper.getScreenSize. It is recomputed at the start
     * of every loadAd.
     */
    public int maxAdCount;
    /**
     * Ad id to loaded ad. Because a SparseArray holds one value per int key, a second load under
     * the same ad id replaces the earlier ad.
     */
    public SparseArray<TTFeedAd> loadedAds = new SparseArray<>();

    /**
     * For a bidding request whose ad is still stored, this first reports a loss, using a price
     * from RemoteConfigLoader.jitterUp applied to an Integer taken from the ad's media extra info.
     * The remove runs in every case, and removing an absent id does nothing on a SparseArray.
     */
    public void removeAd(AdRequest adRequest) {
        if (adRequest.isBidding() && loadedAds.get(adRequest.getAdId()) != null) {
            loadedAds.get(adRequest.getAdId()).loss((double) RemoteConfigLoader.jitterUp((Integer) loadedAds.get(adRequest.getAdId()).getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[0], 199))), NativeStringDecoder.decodeString(new byte[0], 25), null);
        }
        loadedAds.remove(adRequest.getAdId());
    }

    /**
     * Keeps the smaller dimension. With 1080 and 2340, maxAdCount stays 1080. With 2340 and 1080,
     * the branch replaces 2340 with 1080.
     */
    public void updateMaxAdCount() {
        IntPair screenSize = DeviceInfoHelper.getScreenSize(AdManager2.getInstance().getApplication());
        int i = screenSize.getFirst();
        this.maxAdCount = i;
        int second = screenSize.getSecond();
        if (i > second) {
            this.maxAdCount = second;
        }
    }

    public void loadAd(AdRequest adRequest) {
        updateMaxAdCount();
        // Every request asks for exactly one ad, with deep links allowed and the preload load
        // type. The prime rit and load sequence may be added below before build() runs.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(adRequest.getCodeId()).setSupportDeepLink(true).setAdCount(1).setAdLoadType(TTAdLoadType.PRELOAD);
        // The extra is parsed as a JSON object. When it is null or empty, the whole prime-rit step
        // is skipped and the builder is used as configured above.
        String extra = adRequest.getExtra(DecryptStringKt.decodeString(new byte[0], 149));

        int loadInterval;
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject config = new JSONObject(extra);
                // A missing or non-integer flag throws JSONException. The outer catch swallows it,
                // so the load still goes ahead, just without a prime rit.
                int i = config.getInt(NativeStringDecoder.decodeString(new byte[0], 58));

                try {
                    // The interval is optional. If it is missing it falls back to 0, and an
                    // interval of 0 sends the load to the branch that attaches the prime rit every
                    // time.
                    loadInterval = config.getInt(NativeStringDecoder.decodeString(new byte[0], 26));
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadInterval = 0;
                }

                // Only flag value 1 turns on the prime rit. The first such request fixes primeRit
                // to its own code id for the life of this loader.
                if (i == 1) {
                    if (primeRit == null) {
                        primeRit = adRequest.getCodeId();
                    }

                    // Bidding requests only carry the prime rit once every loadInterval loads
                    if (loadInterval != 0 && adRequest.isBidding()) {
                        // Worked case with loadInterval 3: the first and second loads raise
                        // loadCount to 1 and 2. The third gives nextCount 3, which attaches the
                        // prime rit and resets loadCount to 0, so one load in three carries it.
                        int nextCount = loadCount + 1;
                        if (nextCount >= loadInterval) {
                            if (adRequest.isBidding()) {
                                LogUtil.logDebug(HeadlineAdAdapter.TAG, adRequest.getLogTag() + DecryptStringKt.decodeString(new byte[0], 157) + loadInterval);
                            }

                            builder.setPrimeRit(primeRit);
                            // Integer.valueOf throws NumberFormatException if this extra is
                            // missing or not numeric. That exception is not a JSONException, so it
                            // escapes loadAd before the SDK load starts. The same holds for the
                            // identical line in the other branch.
                            builder.setAdloadSeq(Integer.valueOf(adRequest.getExtra(DecryptStringKt.decodeString(new byte[0], 48))));
                            LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 38) + primeRit + NativeStringDecoder.decodeString(new byte[0], 165) + adRequest.getExtra(DecryptStringKt.decodeString(new byte[0], 225)));
                            loadCount = 0;
                        } else {
                            loadCount = nextCount;
                        }
                    } else {
                        if (adRequest.isBidding()) {
                            LogUtil.logDebug(HeadlineAdAdapter.TAG, adRequest.getLogTag() + DecryptStringKt.decodeString(new byte[0], 157) + loadInterval);
                        }

                        // Reached when the interval is 0 or the request is not bidding. The prime
                        // rit and load sequence are attached on every such load, and the counter
                        // is reset.
                        builder.setPrimeRit(primeRit);
                        builder.setAdloadSeq(Integer.valueOf(adRequest.getExtra(DecryptStringKt.decodeString(new byte[0], 48))));
                        LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 38) + primeRit + NativeStringDecoder.decodeString(new byte[0], 165) + adRequest.getExtra(DecryptStringKt.decodeString(new byte[0], 225)));
                        loadCount = 0;
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }

        // loadAd returns as soon as the load has started. All remaining work runs later in these
        // listener callbacks, which use the adRequest captured from this call.
        TTAdSdk.getAdManager().createAdNative(AdManager2.getInstance().getApplication()).loadFeedAd(builder.build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String str) {
                LogUtil.logDebugLine(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[0], 231) + adRequest.getType() + DecryptStringKt.decodeString(new byte[0], 7) + i + NativeStringDecoder.decodeString(new byte[0], 183) + str);
                // The SDK's numeric error code is passed on as a string, together with the SDK's
                // own message.
                adRequest.reportError(String.valueOf(i), str);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // Only the first ad is used, which matches setAdCount(1). A null or empty list, or
                // a null first item, falls through to the error report at the end of this method.
                if (list != null && list.size() > 0 && list.get(0) != null) {

                    LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 47) + adRequest.getType() + NativeStringDecoder.decodeString(new byte[0], 165));

                    TTFeedAd feedAd = list.get(0);
                    // The ad is stored before any other processing so that the later lookups by ad
                    // id can find it. If the image-mode check below rejects the ad, the entry
                    // still stays until removeAd or a bidding failure removes it.
                    getLoadedAds(FeedAdLoader.this).put(adRequest.getAdId(), feedAd);

                    adRequest.markLoaded();

                    // The media extra info is optional. The event is reported only when the map
                    // exists and the checked string value is non-empty.
                    if (feedAd != null &&
                            feedAd.getMediaExtraInfo() != null &&
                            !TextUtils.isEmpty((String) feedAd.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[0], 246)))) {
                        adRequest.reportEvent(DecryptStringKt.decodeString(new byte[0], 229), (String) feedAd.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[0], 97)));
                    }

                    // A bidding request reports a value from the ad's extra info, and a
                    // non-bidding request reports its source. Both are converted to strings, and
                    // appending to a StringBuilder turns a null value into the text "null" instead
                    // of throwing.
                    if (adRequest.isBidding()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(feedAd.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[0], 6)));
                        sb.append("");
                        Inspent.tjEvent(adRequest, sb.toString());
                    } else {
                        Inspent.tjEvent(adRequest, adRequest.getSource() + "");
                    }

                    NativeAdData nativeAdData = new NativeAdData(AdManager2.getInstance().getApplication(), adRequest);
                    nativeAdData.setData(feedAd);

                    // Falls back to the app's ad_logo drawable when the ad supplies no logo of its
                    // own.
                    Bitmap adLogo = feedAd.getAdLogo();
                    if (adLogo == null) {
                        adLogo = BitmapFactory.decodeResource(AdManager2.getInstance().getApplication().getResources(), R.drawable.ad_logo);
                    }
                    nativeAdData.setLogoBitmap(adLogo);
                    nativeAdData.setTitle(feedAd.getTitle());
                    nativeAdData.setDesc(feedAd.getDescription());
                    nativeAdData.setButtonText(feedAd.getButtonText());

                    nativeAdData.setIconUrl(feedAd.getIcon().getImageUrl());

                    // Null images are skipped, so the URL list can be shorter than getImageList().
                    // An ad with no images adds an empty list.
                    List<String> imageUrls = new ArrayList<>();

                    for (TTImage image : feedAd.getImageList()) {
                        if (image != null) {
                            imageUrls.add(image.getImageUrl());
                        }
                    }
                    nativeAdData.addImages(imageUrls);

                    LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 101) + feedAd.getImageMode());

                    int imageMode = feedAd.getImageMode();

                    // Modes 15 and 5 carry a video view; 16, 2, 3 and 4 are image layouts; any other mode is rejected
                    if (imageMode == 16 || imageMode == 2 || imageMode == 3) {
                        nativeAdData.setRenderType(NativeStringDecoder.decodeString(new byte[0], 1));
                    } else if (imageMode == 4) {
                        nativeAdData.setRenderType(DecryptStringKt.decodeString(new byte[0], 150));
                    } else if (imageMode != 15 && imageMode != 5) {
                        // An unsupported mode reports an error and returns here. Because this
                        // happens before the listeners, the close handling and the binding are set
                        // up, the request never receives the data, although the ad stays in
                        // loadedAds.
                        adRequest.reportError("", NativeStringDecoder.decodeString(new byte[0], 241));
                        return;
                    } else {
                        nativeAdData.setRenderType(DecryptStringKt.decodeString(new byte[0], 117));
                        View adView = feedAd.getAdView();

                        // Each video event is forwarded to whatever media listener the
                        // NativeAdData holds when the event arrives. A listener set after loading
                        // therefore still receives later events, and an event that arrives while
                        // no listener is set is dropped.
                        feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {

                            @Override
                            public void onVideoAdComplete(TTFeedAd ad) {
                                if (nativeAdData.getMediaListener() != null) {
                                    nativeAdData.getMediaListener().onVideoAdComplete();
                                }
                            }

                            @Override
                            public void onVideoAdPaused(TTFeedAd ad) {
                                if (nativeAdData.getMediaListener() != null) {
                                    nativeAdData.getMediaListener().onVideoAdPaused();
                                }
                            }

                            @Override
                            public void onVideoAdContinuePlay(TTFeedAd ad) {
                                if (nativeAdData.getMediaListener() != null) {
                                    nativeAdData.getMediaListener().onVideoAdContinuePlay();
                                }
                            }

                            @Override
                            public void onVideoError(int i, int i2) {
                                if (nativeAdData.getMediaListener() != null) {
                                    // The first error value is passed through unchanged as the
                                    // code, and the second is appended to a fixed prefix to form
                                    // the message.
                                    nativeAdData.getMediaListener().onVideoError(i, NativeStringDecoder.decodeString(new byte[0], 120) + i2);
                                }
                            }

                            @Override
                            public void onVideoAdStartPlay(TTFeedAd ad) {
                                if (nativeAdData.getMediaListener() != null) {
                                    nativeAdData.getMediaListener().onVideoAdStartPlay();
                                }
                            }

                            @Override
                            public void onProgressUpdate(long j, long j2) {
                                if (nativeAdData.getMediaListener() != null) {
                                    nativeAdData.getMediaListener().onProgressUpdate(j, j2);
                                }
                            }

                            @Override
                            public void onVideoLoad(TTFeedAd ad) {
                                if (nativeAdData.getMediaListener() != null) {
                                    nativeAdData.getMediaListener().onVideoLoad();
                                }
                            }
                        });
                        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[0], 123), DecryptStringKt.decodeString(new byte[0], 133) + adView.getHeight());
                        // For the video modes, the data's media view is the SDK's own ad view.
                        nativeAdData.setMediaView(adView);
                    }

                    // Download events are forwarded to the data's download listener in the same
                    // way as the video events. Idle and paused events are ignored.
                    feedAd.setDownloadListener(new TTAppDownloadListener() {

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onInstalled(String str, String str2) {
                            if (nativeAdData.getDownloadListener() != null) {
                                nativeAdData.getDownloadListener().onInstalled();
                            }
                        }

                        @Override
                        public void onDownloadFinished(long j, String str, String str2) {
                            if (nativeAdData.getDownloadListener() != null) {
                                nativeAdData.getDownloadListener().onFinish();
                            }
                        }

                        @Override
                        public void onDownloadFailed(long j, long j2, String str, String str2) {
                            if (nativeAdData.getDownloadListener() != null) {
                                // No code is available at this point, so 0 is passed as the code,
                                // and the two strings are joined around a separator to form the
                                // message.
                                nativeAdData.getDownloadListener().onFail(0, str + DecryptStringKt.decodeString(new byte[0], 48) + str2);
                            }
                        }

                        @Override
                        public void onDownloadPaused(long j, long j2, String str, String str2) {
                        }

                        @Override
                        public void onDownloadActive(long j, long j2, String str, String str2) {
                            // Progress is (j2 * 100) / j, computed in long arithmetic before the
                            // int cast. For 30 and 120 it gives 25. A j of 0 is skipped, which
                            // avoids dividing by zero.
                            if (nativeAdData.getDownloadListener() != null && j != 0) {
                                nativeAdData.getDownloadListener().onProgress((int) ((j2 * 100) / j));
                            }
                        }
                    });

                    // Interaction tracking waits until the view binder registers the rendered
                    // views. The ad is registered with the SDK only at that point.
                    nativeAdData.setRegisterViewListener(new AdCallback.AdViewRegistrar() {
                        @Override
                        public void registerAd(AdViewBinder adViewBinder, final List<View> views, FrameLayout.LayoutParams layoutParams) {
                            View rootView = adViewBinder.getRootView();
                            // A bidding ad that is still in loadedAds reports a win when its views
                            // are registered, using a price from RemoteConfigLoader.jitterDown. An
                            // ad that has already been removed reports nothing.
                            if (adRequest.isBidding() && getLoadedAds(FeedAdLoader.this).get(adRequest.getAdId()) != null) {
                                ((TTFeedAd) getLoadedAds(FeedAdLoader.this).get(adRequest.getAdId())).win((double) RemoteConfigLoader.jitterDown((Integer) ((TTFeedAd) getLoadedAds(FeedAdLoader.this).get(adRequest.getAdId())).getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[0], 213))));
                            }

                            // The same view list is passed as both the click views and the
                            // creative views. The callbacks below capture this list and read its
                            // first element.
                            feedAd.registerViewForInteraction((ViewGroup) rootView, views, views, new TTNativeAd.AdInteractionListener() {

                                @Override
                                public void onAdShow(TTNativeAd nativeAd) {

                                    LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[0], 144) + adRequest.getPlacement() + NativeStringDecoder.decodeString(new byte[0], 11));

                                    // A request whose placement contains a given marker, compared
                                    // in lower case, is also marked as video shown before the show
                                    // is recorded.
                                    if (adRequest.getType() != null && adRequest.getPlacement().toLowerCase().contains(NativeStringDecoder.decodeString(new byte[0], 160))) {
                                        adRequest.markVideoShown();
                                    }
                                    adRequest.recordShow();
                                    Inspent.tjShowEvent(adRequest);
                                    List<View> shownViews = views;
                                    if (shownViews != null && shownViews.size() > 0) {
                                        LogUtil.logDebug(HeadlineAdAdapter.TAG, views.get(0) + NativeStringDecoder.decodeString(new byte[0], 230) + (AdManager.requestHandler != null));
                                    }

                                    // The banner is shown only when the global handler grants
                                    // permission for this slot and placement, and only if at least
                                    // one view exists. With no handler, the request is marked as
                                    // not shown. A handler that refuses leaves the shown flag
                                    // unchanged.
                                    AdRequestHandler handler = AdManager.requestHandler;
                                    if (handler != null) {
                                        if (handler.hasPermission(String.valueOf(adRequest.getSlotId()), adRequest.getPlacement(), false, false, false)) {
                                            LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[0], 132));
                                            if (views.size() > 0) {
                                                AdManager.requestHandler.showBanner((View) views.get(0), adRequest.getAdId(), String.valueOf(adRequest.getSlotId()), adRequest.getPlacement());
                                            }
                                            adRequest.setShown(true);
                                        }
                                    } else {
                                        adRequest.setShown(false);
                                    }
                                }

                                @Override
                                public void onAdClicked(View view, TTNativeAd nativeAd) {
                                    LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 230) + adRequest.getPlacement() + DecryptStringKt.decodeString(new byte[0], 49));
                                    // The first view, if there is one, is tagged so that later
                                    // code can tell a click landed on it.
                                    if (views.size() != 0) {
                                        View firstView = (View) views.get(0);
                                        if (firstView != null) {
                                            firstView.setTag(DecryptStringKt.decodeString(new byte[0], 21));
                                        }
                                    }
                                    // A click reports one of two events depending on
                                    // isClickEnabled, and then markClicked runs in both cases. If
                                    // the data holds no request, only a log line is written.
                                    if (nativeAdData.getAdRequest() != null) {
                                        if (nativeAdData.getAdRequest().isClickEnabled()) {
                                            nativeAdData.getAdRequest().reportEvent(NativeStringDecoder.decodeString(new byte[0], 175), NativeStringDecoder.decodeString(new byte[0], 158));
                                            LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[0], 74));
                                        } else {
                                            nativeAdData.getAdRequest().reportEvent(DecryptStringKt.decodeString(new byte[0], 27), DecryptStringKt.decodeString(new byte[0], 4));
                                            LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[0], 71));
                                        }
                                        nativeAdData.getAdRequest().markClicked();
                                        return;
                                    }
                                    LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 241));
                                }


                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                                    LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 218) + adRequest.getPlacement() + DecryptStringKt.decodeString(new byte[0], 63));
                                    // Creative clicks go through the same steps as plain clicks:
                                    // tag the first view, report one of two events, then mark the
                                    // request clicked.
                                    if (views.size() != 0) {
                                        View firstView = (View) views.get(0);
                                        if (firstView != null) {
                                            firstView.setTag(DecryptStringKt.decodeString(new byte[0], 138));
                                        }
                                    }
                                    if (nativeAdData.getAdRequest() != null) {
                                        if (nativeAdData.getAdRequest().isClickEnabled()) {
                                            nativeAdData.getAdRequest().reportEvent(DecryptStringKt.decodeString(new byte[0], 112), DecryptStringKt.decodeString(new byte[0], 226));
                                            LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[0], 122));
                                        } else {
                                            nativeAdData.getAdRequest().reportEvent(DecryptStringKt.decodeString(new byte[0], 16), NativeStringDecoder.decodeString(new byte[0], 35));
                                            LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 50));
                                        }
                                        nativeAdData.getAdRequest().markClicked();
                                        return;
                                    }
                                    LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[0], 223));
                                }
                            });
                        }
                    });
                    LogUtil.logDebug(HeadlineAdAdapter.TAG, adRequest.getLogTag() + NativeStringDecoder.decodeString(new byte[0], 119) + DeviceInfo.isRootedDevice());

                    // The data is attached to an image view at index 0 only when the request's log
                    // tag contains a given marker.
                    if (adRequest.getLogTag().contains(NativeStringDecoder.decodeString(new byte[0], 38))) {
                        AdImageViews.attachAdView(nativeAdData, 0);
                    }

                    // Closing destroys the ad and removes it from loadedAds. After that, a later
                    // onFail or removeAd finds no stored ad and skips the loss report.
                    adRequest.setCloseListener(new AdRequest.AdCloseListener() {
                        @Override
                        public void nativeClose() {
                            if (feedAd != null) {
                                getLoadedAds(FeedAdLoader.this).remove(adRequest.getAdId());
                                feedAd.destroy();
                            }
                        }
                    });
                    LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 104) + feedAd.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[0], 42)));
                    // A non-bidding request receives the data immediately. A bidding request waits
                    // for onWin below.
                    if (!adRequest.isBidding()) {
                        adRequest.bindNativeAd(nativeAdData);
                        return;
                    }

                    if (feedAd == null) {
                        adRequest.reportError("", DecryptStringKt.decodeString(new byte[0], 135));
                        return;
                    }
                    // onFail reports a loss priced through jitterUp and then removes the ad. onWin
                    // binds the data but leaves the ad stored, so the win report in registerAd can
                    // still find it.
                    adRequest.setAdCallback(new AdRequest.BiddingCallback() {
                        @Override
                        public void onFail() {
                            LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[0], 61));
                            if (getLoadedAds(FeedAdLoader.this).get(adRequest.getAdId()) != null) {
                                ((TTFeedAd) getLoadedAds(FeedAdLoader.this).get(adRequest.getAdId())).loss((double) RemoteConfigLoader.jitterUp((Integer) ((TTFeedAd) getLoadedAds(FeedAdLoader.this).get(adRequest.getAdId())).getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[0], 212))), DecryptStringKt.decodeString(new byte[0], 127), null);
                            }
                            getLoadedAds(FeedAdLoader.this).remove(adRequest.getAdId());
                        }

                        @Override
                        public void onWin() {
                            LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[0], 126));
                            adRequest.bindNativeAd(nativeAdData);
                        }
                    });

                    // When the checked extra info entry is present, an Integer read from the extra
                    // info becomes the request's price. Otherwise the request is failed, even
                    // though the bidding callback has already been set.
                    if (feedAd.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[0], 241)) != null) {
                        adRequest.setPrice((Integer) feedAd.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[0], 168)));
                        return;
                    }
                    adRequest.reportError("", DecryptStringKt.decodeString(new byte[0], 214));
                    return;
                }
                // Reached for a null or empty list, or for a null first ad.
                LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 86) + adRequest.getAdId());
                adRequest.reportError("", DecryptStringKt.decodeString(new byte[0], 162));
            }
        });
    }

    /**
     * Gives the anonymous listeners access to the loader's live map, not a copy. The map is
     * returned as a raw SparseArray, so callers cast its entries back to TTFeedAd.
     */
    public static SparseArray getLoadedAds(FeedAdLoader feedAdLoader) {
        return feedAdLoader.loadedAds;
    }

    /**
     * Only forwards the cancellation to the request. A load already started with the SDK, and any
     * entry in loadedAds, are left as they are.
     */
    public void cancelLoad(AdRequest adRequest) {
        LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[0], 25));
        adRequest.cancel();
    }
}
