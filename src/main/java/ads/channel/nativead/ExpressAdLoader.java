/*
 * Loads one template ad through the ad SDK for an AdRequest, renders it, and either hands the
 * rendered view straight to the request or holds it until a bidding outcome arrives. loadAd builds
 * an AdSlot, which may be tagged with primeRit and a load sequence depending on JSON settings in
 * the request extras. The load listener then caches the ad in adCache under the request id,
 * attaches the interaction listener and calls render(). The render-success callback installs the
 * view registrar, close listener and bidding callback that later report win or loss and clear the
 * cache entry, as releaseAd also does. adCache, primeRit and retryCount persist across loadAd
 * calls on the same instance.
 */
package ads.channel.nativead;

import app.milaria.RemoteConfigLoader;

import android.text.TextUtils;
import android.util.SparseArray;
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
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.legacy.text.codec.LegacyStringDecoder;

import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.milaria.PriceUtil;
import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import ad.view.AdCallback;
import app.assets.crypt.DeviceInfoHelper;
import app.assets.crypt.IntPair;
import app.assets.crypt.LogUtil;
import app.util.codec.StringDecoder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板广告加载：请求 {@link TTNativeExpressAd}、渲染、竞价结果回传以及"不感兴趣"回调的绑定。
 */
public class ExpressAdLoader extends PlaceholderHolder {

    /** 按请求 id 缓存已加载的模板广告。 */
    public SparseArray<TTNativeExpressAd> adCache = new SparseArray<>();

    /**
     * Set by initMaxAdCount at the start of every loadAd to the smaller screen dimension.
     */
    public int maxAdCount;
    /**
     * Counts retryable requests sent without the primeRit tag since the last tagged one, and is
     * reset to 0 whenever a request is tagged.
     */
    public int retryCount;
    /** 首个代码位，作为后续请求的 primeRit。 */
    public String primeRit;

    /**
     * Returns right after starting an asynchronous load of one preloaded ad with deep links
     * allowed; every outcome reaches the request through the listener callbacks below.
     */
    public void loadAd(AdRequest request) {
        initMaxAdCount();
        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                .setCodeId(request.getCodeId())
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setAdCount(1);
        // When this extra JSON string is empty or absent, the whole prime-tagging block is skipped
        // and the slot carries no primeRit.
        String jsonString = request.getExtraString(StringDecoder.decode(new byte[]{}, 181));
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // The switch is read with getInt, so a missing or non-integer value throws into
                // the outer catch and skips the tagging logic. The retry limit has its own catch,
                // so when it is missing it stays 0.
                int primeSwitch = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 212));
                int retryLimit = 0;
                try {
                    retryLimit = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 39));
                } catch (JSONException exc) {
                    exc.printStackTrace();
                }
                if (primeSwitch == 1) {
                    // primeRit keeps the first code id seen while the switch is on, and later
                    // requests reuse it even if their own code id differs.
                    if (primeRit == null) {
                        primeRit = request.getCodeId();
                    }
                    // 未达到次数上限时只计数，达到后才带上 primeRit 与加载序号
                    if (retryLimit != 0 && request.isRetryable() && (retryCount + 1) < retryLimit) {
                        // With a limit of 3 and only retryable requests, retryCount goes 0→1
                        // (1<3), then 1→2 (2<3), and the third call fails 3<3, so that request is
                        // tagged and the count resets. A limit of 0 or a non-retryable request
                        // tags every request.
                        retryCount += 1;
                    } else {
                        if (request.isRetryable()) {
                            LogUtil.logDebug(HeadlineAdAdapter.TAG, request.getSlotName() + LegacyStringDecoder.decode(new byte[]{}, 255) + retryLimit);
                        }
                        slotBuilder.setPrimeRit(primeRit);
                        // The load sequence comes from an int parameter of the request, read under
                        // a decoded key.
                        slotBuilder.setAdloadSeq(request.getIntParam(LegacyStringDecoder.decode(new byte[]{}, 219)));
                        LogUtil.logDebug(HeadlineAdAdapter.TAG, StringDecoder.decode(new byte[]{}, 158) + primeRit + LegacyStringDecoder.decode(new byte[]{}, 124) +
                                request.getExtraString(LegacyStringDecoder.decode(new byte[]{}, 238)));
                        retryCount = 0;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The width extra is parsed from a String, so a missing or non-numeric value throws here,
        // because this line is outside the JSON try block. A width of 0 falls back to the cached
        // width, and the height of 0 is passed to the SDK as given.
        int width = Integer.valueOf((String) request.getExtraMap().get(StringDecoder.decode(new byte[]{}, 254)));
        slotBuilder.setExpressViewAcceptedSize(width == 0 ? PriceUtil.loadCachedWidth() : width, 0);
        AdSlot adSlot = slotBuilder.build();

        // A fresh TTAdNative is created from the application context on every load.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(AdManager2.getInstance().getApplication());
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            public void onError(int code, String msg) {
                LogUtil.logDebugLine(HeadlineAdAdapter.TAG, LegacyStringDecoder.decode(new byte[]{}, 49) + code + LegacyStringDecoder.decode(new byte[]{}, 131) + msg);
                // The SDK's numeric error code is forwarded to the request as a string along with
                // its message.
                request.reportError(String.valueOf(code), msg);
            }
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad of the list is used; a null or empty list, or a null first
                // element, reports an error with an empty code instead.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    TTNativeExpressAd ad = list.get(0);
                    request.onAdLoaded();
                    if (null != ad && null != ad.getMediaExtraInfo()){
                        // When the value under the checked key is non-empty, a value read under
                        // another decoded key is copied into the request's media extras.
                        if (TextUtils.isEmpty((String) ad.getMediaExtraInfo().get(StringDecoder.decode(new byte[]{}, 73)))) {
                        } else {
                            String cacheLevel = (String) ad.getMediaExtraInfo().get(StringDecoder.decode(new byte[]{}, 52));
                            request.addMediaExtra(LegacyStringDecoder.decode(new byte[]{}, 166), cacheLevel);
                        }
                    }
                    // Retryable requests report a value from the ad's media extra info; because of
                    // the string concatenation, a missing map is reported as the text "null".
                    // Other requests report their ad index.
                    if (request.isRetryable()) {
                        Inspent.tjEvent(request, "" + (ad.getMediaExtraInfo() != null ? ad.getMediaExtraInfo().get(StringDecoder.decode(new byte[]{}, 29)) : null));
                    } else {
                        Inspent.tjEvent(request, "" + request.getAdIndex());
                    }
                    // releaseAd, the close listener and the bidding callbacks later find the ad
                    // through this entry; a second load with the same request id replaces the
                    // stored ad.
                    adCache.put(request.getRequestId(), ad);
                    NativeAdData adData = new NativeAdData(AdManager2.getInstance().getApplication(), request);
                    adData.setRenderType(StringDecoder.decode(new byte[]{}, 156));
                    LogUtil.logDebug(HeadlineAdAdapter.TAG, StringDecoder.decode(new byte[]{}, 55));
                    // The listener is installed before render() is called below, so render success
                    // or failure is delivered to it.
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        public void onAdClicked(View view, int i) {
                            request.recordClick();
                            LogUtil.logDebug(HeadlineAdAdapter.TAG, LegacyStringDecoder.decode(new byte[]{}, 114));
                        }
                        public void onAdShow(View view, int type) {
                            request.recordShow();
                            Inspent.tjShowEvent(request);
                            LogUtil.logDebug(HeadlineAdAdapter.TAG, LegacyStringDecoder.decode(new byte[]{}, 20));
                        }
                        public void onRenderFail(View view, String msg, int code) {
                            request.reportError(String.valueOf(code), msg);
                            LogUtil.logDebugLine(HeadlineAdAdapter.TAG, StringDecoder.decode(new byte[]{}, 129));
                        }
                        public void onRenderSuccess(View view, float width, float height) {
                            LogUtil.logDebug(HeadlineAdAdapter.TAG, StringDecoder.decode(new byte[]{}, 240) + width + LegacyStringDecoder.decode(new byte[]{}, 103) + height);
                            // The rendered size is written back into the request's extra map as
                            // float strings, for example "360.0".
                            adData.getRequest().getExtraMap().put(StringDecoder.decode(new byte[]{}, 197), width + "");
                            adData.getRequest().getExtraMap().put(StringDecoder.decode(new byte[]{}, 142), height + "");
                            adData.setMediaView(view);
                            adData.setRegisterViewListener(new AdCallback.AdViewRegistrar() {
                                // Runs when the view is bound. For retryable requests that still
                                // have a cache entry it first reports a win, using a price from
                                // the ad's media extra info lowered by jitterDown. It then
                                // attaches the dislike callback only if the binder has a root
                                // view.
                                public void registerAd(AdViewBinder binder, List<View> clickable, FrameLayout.LayoutParams shakeLayout) {
                                    View renderRoot = binder.getRootView();
                                    if (request.isRetryable() && adCache.get(request.getRequestId()) != null) {
                                        adCache.get(request.getRequestId()).win((double) RemoteConfigLoader.jitterDown((Integer) adCache.get(request.getRequestId()).getMediaExtraInfo().get(StringDecoder.decode(new byte[]{}, 188))));
                                    }
                                    if (null != renderRoot) {
                                        bindDislike(ad, (ViewGroup) renderRoot, request);
                                    }
                                }
                            });
                            request.setCloseListener(new AdRequest.AdCloseListener() {
                                // On close, the ad is taken out of the cache and destroyed, so any
                                // later releaseAd or onFail finds no entry and reports nothing.
                                public void nativeClose() {
                                    if (null != ad) {
                                        adCache.remove(request.getRequestId());
                                        ad.destroy();
                                        LogUtil.logDebug(HeadlineAdAdapter.TAG, StringDecoder.decode(new byte[]{}, 154));
                                    }
                                }
                            });
                            if (null != ad && null != ad.getMediaExtraInfo()) {
                                if (TextUtils.isEmpty((String) ad.getMediaExtraInfo().get(StringDecoder.decode(new byte[]{}, 242)))) {
                                } else {
                                    // A price found in media extra info is copied into the
                                    // request's media extras before delivery, so it is available
                                    // either way.
                                    String price = (String) ad.getMediaExtraInfo().get(StringDecoder.decode(new byte[]{}, 229));
                                    request.addMediaExtra(StringDecoder.decode(new byte[]{}, 241), price);
                                }
                            }
                            // 竞价模式下等待输赢结果，否则直接交付渲染好的广告
                            if (request.isRetryable()) {
                                String errHint;
                                if (null == ad) {
                                    errHint = StringDecoder.decode(new byte[]{}, 193);
                                } else {
                                    // onWin reports the win with a jittered-down price and only
                                    // then attaches the ad data. onFail reports a loss with a
                                    // jittered-up value when the ad is still cached, drops the
                                    // entry and never attaches.
                                    request.setAdCallback(new AdRequest.AdCallback() {
                                        public void onWin() {
                                            LogUtil.logInfo(HeadlineAdAdapter.TAG, LegacyStringDecoder.decode(new byte[]{}, 188));
                                            ad.win((double) RemoteConfigLoader.jitterDown((Integer) ad.getMediaExtraInfo().get(LegacyStringDecoder.decode(new byte[]{}, 219))));
                                            request.attachNativeAd(adData);
                                        }
                                        public void onFail() {
                                            LogUtil.logInfo(HeadlineAdAdapter.TAG, LegacyStringDecoder.decode(new byte[]{}, 171));
                                            if (null != adCache.get(request.getRequestId())) {
                                                adCache.get(request.getRequestId()).loss((double) RemoteConfigLoader.jitterUp((Integer) adCache.get(request.getRequestId()).getMediaExtraInfo().get(LegacyStringDecoder.decode(new byte[]{}, 59))), LegacyStringDecoder.decode(new byte[]{}, 87), null);
                                            }
                                            adCache.remove(request.getRequestId());
                                        }
                                    });
                                    // When media extra info holds a value under the checked key,
                                    // it becomes the request's error code and the method returns,
                                    // leaving delivery to onWin or onFail. Otherwise the request
                                    // fails with the hint chosen here.
                                    if (null != ad.getMediaExtraInfo() && null != ad.getMediaExtraInfo().get(StringDecoder.decode(new byte[]{}, 93))) {
                                        request.setErrorCode((Integer) ad.getMediaExtraInfo().get(LegacyStringDecoder.decode(new byte[]{}, 202)));
                                        return;
                                    } else {
                                        errHint = StringDecoder.decode(new byte[]{}, 82);
                                    }
                                }
                                request.reportError("", errHint);
                                return;
                            }
                            // In the non-bidding path the rendered ad is delivered as soon as
                            // rendering succeeds.
                            request.attachNativeAd(adData);
                        }
                    });
                    // Starts rendering; the result arrives through onRenderSuccess or onRenderFail
                    // above.
                    ad.render();
                } else {
                    request.reportError("", StringDecoder.decode(new byte[]{}, 29));
                }
            }
        });
    }

    /**
     * Logs and finishes the request without touching adCache.
     */
    public void handleLoadFailure(AdRequest request) {
        LogUtil.logDebug(HeadlineAdAdapter.TAG, StringDecoder.decode(new byte[]{}, 143));
        request.onFinish();
    }

    /**
     * For a 1080×2340 screen maxAdCount becomes 1080, and it also stays 1080 when the same screen
     * reports 2340×1080.
     */
    public void initMaxAdCount() {
        IntPair dims = DeviceInfoHelper .getScreenSize(AdManager2.getInstance().getApplication());
        maxAdCount = dims.getFirst();
        int  heightDp  = dims.getSecond();
        if (maxAdCount > heightDp) {
            maxAdCount = heightDp;
        }
    }

    /**
     * A retryable request whose ad is still cached reports a loss with a jittered-up value and a
     * decoded reason first. The cache entry is removed in every case, but the ad is not destroyed
     * here.
     */
    public void releaseAd(AdRequest request) {
        if (request.isRetryable() && adCache.get(request.getRequestId()) != null)
            adCache.get(request.getRequestId()).loss((double) RemoteConfigLoader.jitterUp((Integer) adCache.get(request.getRequestId()).getMediaExtraInfo().get(LegacyStringDecoder.decode(new byte[]{}, 14))), StringDecoder.decode(new byte[]{}, 149), null);
        adCache.remove(request.getRequestId());
    }

    public final void bindDislike(TTNativeExpressAd ad, ViewGroup viewGroup, AdRequest request) {
        // The dislike dialog is tied to the activity AdManager2 currently holds.
        ad.setDislikeCallback(AdManager2.getInstance().getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, StringDecoder.decode(new byte[]{}, 190) + AdManager2.getInstance().getActivity());
            }

            @Override
            public void onSelected(int i, String s, boolean b) {

                // Only requests of one decoded type record the dislike. Every selection removes
                // the ad stored under the request's slot id and finishes the request.
                if (request.getType().equals(StringDecoder.decode(new byte[]{}, 243))) {
                    request.recordDislike();
                }
                String text = StringDecoder.decode(new byte[]{}, 233) + request.getSlotId();
                LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 179), text);
                AdManager2.getInstance().removeAd(String.valueOf(request.getSlotId()));
                request.onFinish();
            }

            // Cancelling the dialog does nothing, so the ad stays shown and the request stays
            // open.
            @Override
            public void onCancel() {

            }
        });
    }
}
