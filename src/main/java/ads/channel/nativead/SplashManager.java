/*
 * Loads, caches, shows and tears down splash ads from the ad SDK for AdRequest objects, keyed by
 * each request's ad key. requestSplash builds an AdSlot, adding a prime code id from the request's
 * JSON config, and on render success stores the ad in adCache, marks the request loaded and, for
 * bidding requests, sets a price and a win/loss callback. showAd later takes the cached ad, sends
 * a win notice for bidding, and attachSplash inflates a root layout into the host and records it
 * in viewCache. bindSplashAd then places the ad view and routes click, show and close events to
 * currentTask. removeSplashView detaches the view on the handler and releases the request, so
 * showAd only does something after requestSplash has rendered an ad for the same key.
 */
package ads.channel.nativead;

import app.milaria.RemoteConfigLoader;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.Inspent;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.dlsj.phonehelper.R;
import com.welvidor.headlinead.HeadlineAdAdapter;

import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.assets.crypt.DeviceInfoHelper;
import app.assets.crypt.HandlerUtil;
import app.assets.crypt.IntPair;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashManager extends PlaceholderHolder {
    /**
     * Assigned by the constructor, so it points to the most recently constructed manager.
     */
    public static SplashManager instance;
    public RelativeLayout rootView = null;
    /**
     * Root views by ad key, filled by attachSplash and emptied by removeSplashView.
     */
    public SparseArray<ViewGroup> viewCache = new SparseArray<>();
    /**
     * Request whose ad is currently attached; the ad listener callbacks report to it.
     */
    public AdRequest currentTask = null;
    /**
     * Rendered ads by ad key, held from render success until showAd or releaseCachedAd removes
     * them.
     */
    public SparseArray<CSJSplashAd> adCache = new SparseArray<>();
    public boolean isLoading = false;
    /**
     * Used as the position in static click and show events when no currentTask is set.
     */
    public String posId = "";
    /**
     * When false, an ad still shown 6000 ms after its show callback is removed automatically.
     */
    public boolean canRefresh = true;
    /**
     * Set by the show callback and cleared on close or removal; it decides whether
     * removeSplashView calls onClose.
     */
    public boolean shown = false;
    public FrameLayout splashContainer;
    /**
     * Counts bidding loads in prime mode; it is reset to 0 once the prime code id is applied.
     */
    public int retryCount;
    /**
     * First code id seen in prime mode, kept and reused as the prime id for every later request.
     */
    public String ritId;


    public SplashManager() {
        adCache = new SparseArray<>();
        instance = this;
    }

    public static SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    /**
     * 销毁广告.
     * @param request the request
     */
    public void destroyAd(AdRequest request) {
        // The view removal and its release are posted to run later, while this release runs at
        // once.
        getInstance().removeSplashView(request);
        request.release();
    }

    /**
     * 请求广告.
     * @param request the request
     */
    public void requestSplash(AdRequest request) {

        // The first value of the pair is used as the height and the second as the width.
        IntPair pair = DeviceInfoHelper.getScreenSizeCompat(AdManager2.getInstance().getActivity());
        int realHeight = pair.getFirst();
        int realWidth = pair.getSecond();

        ScreenUtils2.pxToDp(AdManager2.getInstance().getActivity(), realWidth);
        ScreenUtils2.pxToDp(AdManager2.getInstance().getActivity(), realHeight);

        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setUseSurfaceView(false)
                .setMuted(true)
                .setSplashShakeButton(true)
                .build();
        //创建开屏广告请求参数AdSlot
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(request.getCodeId())
                .setMediationAdSlot(mediationAdSlot)
                .setImageAcceptedSize(realHeight, realWidth)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setSupportDeepLink(true);


        // Prime settings are read from JSON config under a decoded key; a missing or empty config
        // leaves the slot without them.
        String configStr = request.getConfig(DecryptStringKt.decodeString(new byte[]{}, 28));
        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONObject jsonObject = new JSONObject(configStr);
                // Missing prime mode throws, and the outer catch then skips the whole prime block.
                int primeMode = jsonObject.getInt(DecryptStringKt.decodeString(new byte[]{}, 113));
                int retryLimit = 0;
                try {
                    // The retry limit is optional; if it cannot be read it stays 0, which disables
                    // retry counting.
                    retryLimit = jsonObject.getInt(NativeStringDecoder.decodeString(new byte[]{}, 106));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (primeMode == 1) {
                    if (ritId == null) {
                        ritId = request.getCodeId();
                    }
                    // With retryLimit 3 and bidding, the first call makes retryCount 1 and the
                    // second makes it 2, so both skip the prime id. The third makes it 3, which is
                    // not below 3, so the prime id is set and the count resets.
                    if (retryLimit != 0 && request.isBidding() && ++retryCount < retryLimit) {
                        //重试加载
                    } else {
                        if (request.isBidding()) {
                            LogUtil.logDebug(HeadlineAdAdapter.TAG, request.getLogPrefix() + DecryptStringKt.decodeString(new byte[]{}, 88) + retryLimit);
                        }
                        // Uses the stored first code id, not necessarily this request's own code
                        // id.
                        builder.setPrimeRit(ritId);
                        builder.setAdloadSeq(request.getIntParam(DecryptStringKt.decodeString(new byte[]{}, 195)));
                        LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 32) + ritId + DecryptStringKt.decodeString(new byte[]{}, 3) + request.getConfig(DecryptStringKt.decodeString(new byte[]{}, 200)));
                        retryCount = 0;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        AdSlot adSlot = builder.build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(AdManager2.getInstance().getApplication());
        // Loads with a 5000 ms timeout; each outcome is reported back through this request.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Load success is ignored; the ad is cached and reported only once it has rendered.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 8) + csjAdError.getCode() + DecryptStringKt.decodeString(new byte[]{}, 105) + csjAdError.getMsg());
                request.reportError(String.valueOf(csjAdError.getCode()), csjAdError.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 152) + request.getAdKey());

                if (csjSplashAd == null) {
                    LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 24));
                    request.reportError(DecryptStringKt.decodeString(new byte[]{}, 99), DecryptStringKt.decodeString(new byte[]{}, 160));
                    return;
                }
                // Cached under the request's ad key so showAd or releaseCachedAd can find it
                // later.
                adCache.put(request.getAdKey(), csjSplashAd);
                if (csjSplashAd != null && csjSplashAd.getMediaExtraInfo() != null) {
                    // A value from the ad's extra info is copied into the request's extras only
                    // when it is non-empty.
                    if (!TextUtils.isEmpty((String) csjSplashAd.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 96)))) {
                        request.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 60), (String) csjSplashAd.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 71)));
                    }
                }
                request.markLoaded();
                // Bidding requests send a value from the ad's extra info and others their own
                // event value; appending "" turns a null into the text "null".
                Inspent.tjEvent(request, request.isBidding() ?
                        csjSplashAd.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 101)) + "" : request.getEventValue() + "");
                if (request.isBidding()) {
                    if (csjSplashAd == null) {
                        request.reportError("", DecryptStringKt.decodeString(new byte[]{}, 199));
                        return;
                    }
                    // If the request loses, a loss notice with a jittered-up price is sent and the
                    // cached ad is dropped. If it wins, the show is reported.
                    request.setCallback(new AdRequest.AdCallback() {
                        @Override
                        public void onFail() {
                            if (adCache.get(request.getAdKey()) != null) {
                                CSJSplashAd cachedAd = adCache.get(request.getAdKey());
                                double jitterUp = RemoteConfigLoader.jitterUp((Integer) cachedAd.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 190)));
                                cachedAd.loss(jitterUp, NativeStringDecoder.decodeString(new byte[]{}, 233), null);
                            }
                            adCache.remove(request.getAdKey());
                        }

                        @Override
                        public void onWin() {
                            request.reportShow();
                            LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 187) + request.getAdKey());
                        }
                    });

                    // The price comes from the ad's extra info; without it the request reports an
                    // error instead of a price.
                    if (csjSplashAd.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 254)) != null) {
                        request.setPrice((Integer) csjSplashAd.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 197)));
                    } else {
                        request.reportError("", DecryptStringKt.decodeString(new byte[]{}, 81));
                    }
                } else {
                    // Non-bidding requests report the show as soon as the ad renders, before it is
                    // attached.
                    request.reportShow();
                    LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 203) + request.getAdKey());
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                request.reportError("", DecryptStringKt.decodeString(new byte[]{}, 229));
            }
        }, 5000);
    }

    /**
     * 展示广告.
     * @param request the request
     * @param hostingActivity the ac
     */
    public void showAd(AdRequest request, ActivityHost hostingActivity) {
        // Without a live activity the request fails at once and the cached ad stays in place.
        if (hostingActivity == null
                || hostingActivity.getActivity() == null) {
            LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 237));
            request.reportFail("", DecryptStringKt.decodeString(new byte[]{}, 129));
            return;
        }
        CSJSplashAd ad = adCache.get(request.getAdKey());
        // For bidding, the win notice carries a jittered-down price and is sent before the view is
        // attached.
        if (request.isBidding()) {
            if (ad != null) {
                double jitterDown = RemoteConfigLoader.jitterDown((Integer) ad.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 27)));
                ad.win(jitterDown);
            }
        }
        // The ad is taken out of the cache after attaching, so a second showAd for the same key
        // does nothing.
        if (ad != null) {
            SplashManager.getInstance().attachSplash(hostingActivity, ad, request);
            adCache.remove(request.getAdKey());
        }
    }

    /**
     * 消失广告.
     * @param request the request
     */
    public void removeSplashView(final AdRequest request) {
        // The whole teardown runs later on the handler, so the fields it changes are updated after
        // this method returns.
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                ViewGroup v = viewCache.get(request.getAdKey());
                LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 104) + (v == null));
                if (v != null) {
                    ViewGroup vg = (ViewGroup) v.getParent();
                    if (vg != null) {
                        vg.removeView(v);
                    }
                    viewCache.remove(request.getAdKey());
                }
                isLoading = false;
                if (request != null) {
                    // onClose fires only for an ad that was shown; the close callback clears shown
                    // first, so it does not fire twice.
                    if (shown) {
                        request.onClose();
                    }
                    request.release();
                }
                // Reset so that the next attached ad starts with no show recorded.
                shown = false;
            }
        });
    }

    /**
     * 绑定广告.
     * @param ttSplashAd the ad
     */
    public final void bindSplashAd(CSJSplashAd ttSplashAd) {
        // Needs the rootView and splashContainer that attachSplash sets up first.
        if (ttSplashAd != null && rootView != null) {
            View splashAdManager = ttSplashAd.getSplashView();
            //更新容器
            splashContainer.removeAllViews();
            splashContainer.addView(splashAdManager);

            ttSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                //开屏广告交互监听器
                @Override
                public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                    LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 202));
                    // With no current task, the click is sent as a static event for posId.
                    if (currentTask != null) {
                        currentTask.onClick();
                    } else {
                        AdRequest.reportEvent(NativeStringDecoder.decodeString(new byte[]{}, 192), AdRequest.Event.CLICK, posId);
                    }
                }

                @Override
                public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                    LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 130));
                    // shown is cleared before removal, so removeSplashView will not call onClose a
                    // second time.
                    if (currentTask != null) {
                        currentTask.onClose();
                        shown = false;
                        removeSplashView(currentTask);
                    }
                }

                @Override
                public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                    LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 209));
                    shown = true;
                    if (currentTask != null) {
                        currentTask.onShow();
                        Inspent.tjShowEvent(currentTask);
                        // After 6000 ms the check reads currentTask as it is then, which may be a
                        // request attached later.
                        HandlerUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (shown && !canRefresh) {
                                    LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 23));
                                    removeSplashView(currentTask);
                                }
                            }
                        }, 6000L);
                    } else {
                        AdRequest.reportEvent(DecryptStringKt.decodeString(new byte[]{}, 212), AdRequest.Event.SHOW, posId);
                    }
                }
            });
        } else {
            // Logs whether the ad and whether the root view were null, in that order.
            LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 183) + (ttSplashAd == null) + (rootView == null));
        }
    }

    /**
     * 释放广告缓存.
     * @param request the request
     */
    public void releaseCachedAd(AdRequest request) {
        // Only bidding ads get a loss notice with a jittered-up price; the cache entry is removed
        // in every case.
        if (request.isBidding()) {
            if (adCache.get(request.getAdKey()) != null) {
                CSJSplashAd csjSplashAd = adCache.get(request.getAdKey());
                double jitterUp = RemoteConfigLoader.jitterUp((Integer) csjSplashAd.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 99)));
                csjSplashAd.loss(jitterUp, NativeStringDecoder.decodeString(new byte[]{}, 166), null);
            }
        }
        adCache.remove(request.getAdKey());

    }

    /**
     * 关联广告.
     * @param ac the ac
     * @param ad the ad
     * @param topOnTask the top on task
     */
    public void attachSplash(ActivityHost ac, CSJSplashAd ad, AdRequest topOnTask) {
        // Detaches and forgets any earlier root view and releases the request it belonged to.
        if (rootView != null) {
                ViewGroup vg = (ViewGroup) rootView.getParent();
                if (vg != null) {
                    vg.removeView(rootView);
                }
                rootView = null;
            if (currentTask != null) {
                currentTask.release();
            }
        }

        // Set on attach and cleared by removeSplashView.
        isLoading = true;

        LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 153));
        currentTask = topOnTask;
        // A new ad starts as not shown until the SDK show callback sets the flag.
        shown = false;
        // Inflated with the application context and no parent; the host attaches it next.
        rootView = (RelativeLayout) View.inflate(AdManager2.getInstance().getApplication(), R.layout.rbx, null);

        //创建广告布局容器
        ac.attachView(rootView, NativeStringDecoder.decodeString(new byte[]{}, 81));

        // The ad view goes into this container, not directly into rootView.
        splashContainer = rootView.findViewById(R.id.gf8);

        rootView.setVisibility(View.VISIBLE);
        splashContainer.setVisibility(View.VISIBLE);

        // Keyed by the task's ad key so removeSplashView can later find and detach this view.
        viewCache.put(currentTask.getAdKey(), rootView);

        //绑定广告
        bindSplashAd(ad);
    }


}
