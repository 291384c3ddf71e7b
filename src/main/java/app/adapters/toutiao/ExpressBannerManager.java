/*
 * Loads, bids on and shows banner express ads from the Toutiao ad SDK, one ad request at a time,
 * keyed by each request's ad id. For valid requests, requestAd preloads through loadExpressAd,
 * which caches the loaded ad in ads and sets a callback for the bid result; showAd later takes
 * that cached ad, reports a win, binds listeners and renders it. Requests that are not valid skip
 * the cache: showAd hands them to loadBannerAd, which loads and renders in one step. Once
 * rendered, the view is attached to the host or activity and kept in views so closeAd and
 * releaseAd can tear it down.
 */
package app.adapters.toutiao;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.Inspent;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;
import com.welvidor.headlinead.HeadlineAdAdapter;

import app.util.codec.DecryptStringKt;
import app.milaria.RemoteConfigLoader;
import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.config2.SplashConfig;
import app.assets.crypt.LogUtil;
import app.assets.view.ViewHelper;
import ads.channel.nativead.PlaceholderHolder;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-request state in two sparse arrays keyed by AdRequest.getAdId(); an entry in ads
 * exists from a successful preload until closeAd, releaseAd or a lost bid removes it.
 */
public class ExpressBannerManager extends PlaceholderHolder {
    /**
     * Rendered ad views keyed by ad id, filled in onRenderSuccess and emptied by closeAd; views
     * must be removed from the screen through this map before the entry is dropped.
     */
    public SparseArray<View> views = new SparseArray<>();
    /**
     * Loaded but not yet shown express ads keyed by ad id; showAd reads from here, so a valid
     * request must have been preloaded before it is shown.
     */
    public SparseArray<TTNativeExpressAd> ads = new SparseArray<>();
    /**
     * Set from the code id of the first request whose config has prime equal to 1, and never
     * reset, so later requests reuse that first code id.
     */
    public String primeRit;
    /**
     * Counts valid prime requests since the prime rit was last applied; reset to zero each time it
     * is applied.
     */
    public int retryCount;

    /**
     * Static accessor so code holding only a manager reference, such as the load listener below,
     * can reach the views field.
     */
    public static SparseArray getViews(ExpressBannerManager manager) {
        return manager.views;
    }

    /**
     * Static bridge to bindAdListener for callers outside this class.
     */
    public static void bindListener(ExpressBannerManager manager, TTNativeExpressAd ad, AdRequest adRequest,
            ActivityHost herb) {
        manager.bindAdListener(ad, adRequest, herb);
    }

    /**
     * Lets the load callback reach the ads field, which its own List parameter named ads hides
     * inside that anonymous class.
     */
    public static SparseArray getAds(ExpressBannerManager manager) {
        return manager.ads;
    }

    /**
     * Divides by the display density and rounds to the nearest int; for example 1080 at density
     * 3.0 gives 1080 / 3.0 + 0.5 = 360.5, cast to 360. The density comes from the current
     * activity, so one must be available when this runs.
     */
    public static int dp2px(float dpVal) {
        DisplayMetrics displayMetrics = AdManager2.getInstance().getActivity().getResources().getDisplayMetrics();
        return (int) (dpVal / displayMetrics.density + 0.5f);
    }

    /**
     * Requests that are not valid are loaded and rendered at once by loadBannerAd; valid ones are
     * expected to be in ads already from requestAd.
     */
    public void showAd(final AdRequest adRequest, ActivityHost herb) {
        if (!adRequest.isValid()) {
            loadBannerAd(adRequest, herb);
            return;
        }
        // A host with an activity is required because bindAdListener registers the dislike
        // callback against herb.getActivity().
        if (herb == null || herb.getActivity() == null) {
            LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 178));
            adRequest.reportError("", DecryptStringKt.decodeString(new byte[]{}, 128));
            return;
        }
        LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 155));

        // When the manager reports banners as supported, this adapter reports an error and shows
        // nothing; the same check is repeated in loadBannerAd and onRenderSuccess.
        boolean bannerSupported = AdManager2.getInstance().isBannerSupported();
        if (bannerSupported) {
            adRequest.reportError("", DecryptStringKt.decodeString(new byte[]{}, 147));
            LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 35));
            return;
        }

        TTNativeExpressAd ad = ads.get(adRequest.getAdId());
        //win
        if (ad != null && adRequest.isValid()) {
            Map mediaMap = ad.getMediaExtraInfo();
            ad.win((double) RemoteConfigLoader.jitterDown((Integer) mediaMap.get(NativeStringDecoder.decodeString(new byte[]{}, 47))));//竞价方式
        }
        // A request with category NONE stops here after the win report, so nothing is rendered or
        // attached.
        if (adRequest.getCategory() == AdRequest.NONE) {
            return;
        }

        // Listeners must be set before render(), since render results arrive through the
        // interaction listener bound here.
        bindAdListener(ad, adRequest, herb);

        ad.render();
    }

    /**
     * Valid requests start a preload whose result comes back through the callback set in
     * loadExpressAd; other requests are told they won straight away and are loaded later by
     * showAd.
     */
    public void requestAd(AdRequest request) {
        if (request.isValid()) {
            loadExpressAd(request);
        } else {
            request.notifyWin();
        }
    }

    /**
     * Removes the view from its parent, then clears both maps for this ad id, so a later showAd
     * with the same id finds no cached ad.
     */
    public void closeAd(final AdRequest adRequest) {
        ViewHelper.removeView(views.get(adRequest.getAdId()));
        views.remove(adRequest.getAdId());
        ads.remove(adRequest.getAdId());
        adRequest.destroy();

        LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 187));
    }

    /**
     * Builds an ad slot sized from the screen and the config, optionally sets the prime rit, and
     * preloads one banner without showing it.
     */
    public final void loadExpressAd(final AdRequest adRequest) {// 创建TTAdNative对象
        Activity currentActivity = AdManager2.getInstance().getActivity();
        LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 110) + adRequest.getCodeId());

        DisplayMetrics metrics = AdManager2.getInstance().getApplication().getResources().getDisplayMetrics();
        float density = AdManager2.getInstance().getApplication().getResources().getDisplayMetrics().density;

        // Level 0 gives a slot 13/32 of the screen width, any other level the full width; the
        // height locals below are not used after the branch.
        int blackthene = SplashConfig.getInstance().getColorLevel();

        Display defaultDisplay = currentActivity.getWindowManager().getDefaultDisplay();

        Point point = new Point();

        defaultDisplay.getSize(point);
        int expressViewWidth;
        int phoneWidth = point.x;
        LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 51) + phoneWidth);
        if (blackthene == 0) {
            // Integer math on pixels: at 1080 px this gives 14040 / 32 = 438, which dp2px turns
            // into 146 at density 3.0.
            expressViewWidth = (point.x * 13) / 32;
            int expressViewheight = Math.round(phoneWidth / 6.4f / 2f);
            LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 202));
        } else {
            LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 133));
            expressViewWidth = phoneWidth;
            int expressViewheight = Math.round(phoneWidth / 6.4f);
        }
        LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 200) + expressViewWidth);
        expressViewWidth = dp2px((float) expressViewWidth);
        LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 38) + expressViewWidth);

        // One ad is requested with a fixed height of 55 and a PRELOAD load type, since rendering
        // is deferred until showAd.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(adRequest.getCodeId()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize((float) expressViewWidth, 55.0f).setImageAcceptedSize(640, 100).setAdLoadType(TTAdLoadType.PRELOAD);

        String config = adRequest.getConfig(DecryptStringKt.decodeString(new byte[]{}, 128));
        // An empty or missing config leaves the builder unchanged; a config without the prime key
        // throws JSONException, which the outer catch logs, and the slot is built without a prime
        // rit.
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                int prime = jsonObject.getInt(NativeStringDecoder.decodeString(new byte[]{}, 81));
                int repeat = 0;
                try {
                    // A missing repeat key is caught here and leaves repeat at 0, which means the
                    // prime rit is applied on every request.
                    repeat = jsonObject.getInt(NativeStringDecoder.decodeString(new byte[]{}, 235));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (prime == 1) {
                    if (primeRit == null) primeRit = adRequest.getCodeId();
                    int nextCount;
                    // the prime rit is only applied once the configured number of valid requests is reached
                    if (repeat != 0 && adRequest.isValid() && (nextCount = retryCount + 1) < repeat) {
                        retryCount = nextCount;
                    } else {
                        if (adRequest.isValid())
                            LogUtil.logDebug(HeadlineAdAdapter.TAG, adRequest.getName() + NativeStringDecoder.decodeString(new byte[]{}, 171) + repeat);
                        builder.setPrimeRit(primeRit);
                        // Integer.valueOf throws NumberFormatException on a missing or non-numeric
                        // value, which neither JSONException catch handles.
                        builder.setAdloadSeq(Integer.valueOf(adRequest.getConfig(NativeStringDecoder.decodeString(new byte[]{}, 101))));
                        LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 103) + primeRit + DecryptStringKt.decodeString(new byte[]{}, 116) + adRequest.getConfig(DecryptStringKt.decodeString(new byte[]{}, 154)));
                        retryCount = 0;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AdSlot adSlot = builder.build();
        TTAdSdk.getAdManager().createAdNative(AdManager2.getInstance().getApplication()).loadBannerExpressAd(adSlot,
                new TTAdNative.NativeExpressAdListener() {
                    // Load errors go to reportFailure, whereas the direct loadBannerAd path uses
                    // reportError.
                    @Override
                    public void onError(int code, String message) {
                        LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 52) + code + NativeStringDecoder.decodeString(new byte[]{}, 201) + message);
                        adRequest.reportFailure(String.valueOf(code), message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // The listener parameter ads hides the field, so every store into the
                        // cache below goes through getAds(ExpressBannerManager.this).
                        adRequest.markLoaded();
                        TTNativeExpressAd ad = ads.get(0);

                        // Tracks the load with a value from the ad's media extra for valid
                        // requests, or with the placement otherwise; a missing map yields the text
                        // null.
                        Inspent.tjEvent(adRequest, adRequest.isValid() ? (ad.getMediaExtraInfo() != null ? ad.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 193)) : null) + "" : adRequest.getPlacement() + "");

                        if (ad != null && ad.getMediaExtraInfo() != null && !TextUtils.isEmpty((String) ad.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 101)))) {
                            String extraValue = (String) ad.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 62));
                            adRequest.putExtra(DecryptStringKt.decodeString(new byte[]{}, 116), extraValue);
                        }
                        if (ads == null || ads.size() == 0) {
                            adRequest.reportFailure("", DecryptStringKt.decodeString(new byte[]{}, 60));
                            return;
                        }
                        TTNativeExpressAd ad1 = ads.get(0);
                        // The callback ties the bid result back to this ad: onFail reports a loss
                        // to the SDK and drops the cached ad, and onWin passes the win on to the
                        // request.
                        adRequest.setCallback(new AdRequest.AdCallback() {
                            @Override
                            public void onFail() {
                                LogUtil.logInfo(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 70));
                                ad1.loss((double) RemoteConfigLoader.jitterUp((Integer) ad1.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 150))), NativeStringDecoder.decodeString(new byte[]{}, 191), null);
                                getAds(ExpressBannerManager.this).remove(adRequest.getAdId());
                            }

                            @Override
                            public void onWin() {
                                LogUtil.logInfo(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 214));
                                adRequest.notifyWin();
                            }
                        });

                        // An ad without this media extra entry is reported as a failure and never
                        // cached, so showAd will find no ad for this id.
                        if (ad1.getMediaExtraInfo() == null || ad1.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 88)) == null) {
                            adRequest.reportFailure("", DecryptStringKt.decodeString(new byte[]{}, 36));
                            return;
                        }
                        // Caches the ad under the request's id and sets the request's ecpm from
                        // its media extra, which must hold an Integer for the cast to succeed.
                        getAds(ExpressBannerManager.this).put(adRequest.getAdId(), ad1);
                        adRequest.setEcpm((Integer) ad1.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 105)));
                        Inspent.tjEvent(adRequest, adRequest.getPlacement() + "");
                    }
                });
    }

    /**
     * Same sizing as loadExpressAd, but with no prime settings or preload type, and the ad is
     * rendered as soon as it loads instead of being cached.
     */
    public void loadBannerAd(final AdRequest request, ActivityHost herb) {
        // 创建TTAdNative对象
        Activity currentActivity = AdManager2.getInstance().getActivity();
        LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 209) + request.getCodeId());

        DisplayMetrics metrics = AdManager2.getInstance().getApplication().getResources().getDisplayMetrics();
        float density = AdManager2.getInstance().getApplication().getResources().getDisplayMetrics().density;

        int blackthene = SplashConfig.getInstance().getColorLevel();
        Display defaultDisplay = currentActivity.getWindowManager().getDefaultDisplay();

        Point point = new Point();

        defaultDisplay.getSize(point);
        int expressViewWidth;
        int phoneWidth = point.x;
        LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 39) + phoneWidth);
        if (blackthene == 0) {
            expressViewWidth = (point.x * 13) / 32;
            int expressViewheight = Math.round(phoneWidth / 6.4f / 2f);
            LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 203));
        } else {
            LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 214));
            expressViewWidth = phoneWidth;
            int expressViewheight = Math.round(phoneWidth / 6.4f);
        }
        LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 126) + expressViewWidth);
        // Converts the screen-based width with dp2px before it is passed to the slot, as in
        // loadExpressAd.
        expressViewWidth = dp2px((float) expressViewWidth);
        LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 157) + expressViewWidth);

        AdSlot adSlot = new AdSlot.Builder().setCodeId(request.getCodeId()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize((float) expressViewWidth, 55.0f).setImageAcceptedSize(640, 100).build();
        TTAdSdk.getAdManager().createAdNative(AdManager2.getInstance().getApplication()).loadBannerExpressAd(adSlot,
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 1) + code + NativeStringDecoder.decodeString(new byte[]{}, 197) + message);
                        request.reportError(String.valueOf(code), message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        request.markLoaded();
                        TTNativeExpressAd ad = ads.get(0);

                        if (ad != null && ad.getMediaExtraInfo() != null && !TextUtils.isEmpty((String) ad.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 159)))) {
                            String extraValue = (String) ad.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 155));
                            request.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 216), extraValue);
                        }
                        // Unlike the preload path, this reads the media extra map without a null
                        // check.
                        Inspent.tjEvent(request, request.isValid() ? ad.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 77)) + "" : request.getPlacement() + "");
                        // The host is checked only after loading, so a host that lost its activity
                        // during the load gets an error report instead of a render.
                        if (herb == null || herb.getActivity() == null) {
                            LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 133));
                            request.reportError("", NativeStringDecoder.decodeString(new byte[]{}, 174));
                        } else {
                            LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 164));
                            boolean bannerSupported = AdManager2.getInstance().isBannerSupported();
                            if (bannerSupported) {
                                request.reportError("", NativeStringDecoder.decodeString(new byte[]{}, 25));
                                LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 34));
                                return;
                            }
                            if (request.getCategory() == AdRequest.NONE) {
                                return;
                            }
                            bindAdListener(ad, request, herb);
                            ad.render();
                        }
                    }
                });
    }

    /**
     * For a valid request with a cached ad, reports a bid loss using jitterUp's value for a media
     * extra entry; the cache entry is removed whether or not a loss was sent.
     */
    public void releaseAd(AdRequest adRequest) {
        if (adRequest.isValid() && null != ads.get(adRequest.getAdId())) {
            ads.get(adRequest.getAdId()).loss((double) RemoteConfigLoader.jitterUp((Integer) ads.get(adRequest.getAdId()).getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 205)))
                    , DecryptStringKt.decodeString(new byte[]{}, 73), null);
        }
        ads.remove(adRequest.getAdId());
    }

    /**
     * Sets the interaction listener and the dislike callback on the ad; it must run before
     * render(), and herb must not be null because herb.getActivity() is called for the dislike
     * callback.
     */
    public final void bindAdListener(final TTNativeExpressAd ad, final AdRequest adRequest, final ActivityHost herb) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 214) + type);
                adRequest.recordClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                // Each SDK show event counts one impression on the request and sends a tracking
                // event.
                LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 184) + type);
                adRequest.recordShow();
                Inspent.tjShowEvent(adRequest);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 112) + code + DecryptStringKt.decodeString(new byte[]{}, 10) + msg);

                adRequest.reportError(String.valueOf(code), msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 172) + width + NativeStringDecoder.decodeString(new byte[]{}, 36) + height);
                if (adRequest.getCategory() == AdRequest.NONE) {
                    return;
                }
                //将组件添加到 Activity 窗口中
                Activity activity1 = AdManager2.getInstance().getActivity();
                LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 112) + activity1.toString() + DecryptStringKt.decodeString(new byte[]{}, 172) + activity1.getClass().getName());
                boolean bannerSupported = AdManager2.getInstance().isBannerSupported();
                if (bannerSupported) {
                    adRequest.reportError("", DecryptStringKt.decodeString(new byte[]{}, 221));
                    LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 144));
                    return;
                }
                // These bottom-center wrap-content params apply only on the level 0 path and when
                // no host is given; at other levels the bare view goes to the host.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // Each rendered banner view gets the same fixed id.
                view.setId(R.id.tmk);
                ViewGroup holder = new FrameLayout(AdManager2.getInstance().getActivity());
                if (herb != null) {
                    if (SplashConfig.getInstance().getColorLevel() == 0) {
                        holder.addView(view, params);
                        herb.attachView(holder, DecryptStringKt.decodeString(new byte[]{}, 199));
                    } else {
                        herb.attachView(view, DecryptStringKt.decodeString(new byte[]{}, 254));
                    }
                } else {
                    // Without a host, the view is added directly over the current activity's
                    // content.
                    AdManager2.getInstance().getActivity().addContentView(view, params);
                }
                adRequest.markDisplayed();
                // Stored after markDisplayed so a later closeAd can find and remove this view.
                views.put(adRequest.getAdId(), view);
            }
        });
        ad.setDislikeCallback(herb.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 86));
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing a dislike reason closes the ad at once, removing its view and
                // destroying the request.
                closeAd(adRequest);
                LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 121) + value);
            }

            @Override
            public void onShow() {
            }
        });

    }
}
