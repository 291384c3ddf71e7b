/*
 * Loads, caches, shows and releases full-screen video ads through TTAdSdk for an AdRequest. loadAd
 * builds an AdSlot sized to the screen, may attach repeat-request settings from the request's
 * config, and stores the cached ad in loadedAds under the request's ad key. showAd, releaseAd,
 * closeAd and the bidding callbacks later look the ad up by that same key and remove it. For
 * bidding requests the ad's price is handed to the request, and the ad is told of a win when shown
 * or a loss when the request fails or is released. primeRit and retryCount keep state across
 * successive loadAd calls on one instance.
 */
package ads.channel.nativead;

import app.milaria.RemoteConfigLoader;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.Inspent;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.welvidor.headlinead.HeadlineAdAdapter;

import app.assets.crypt.DeviceInfoHelper;
import app.assets.crypt.IntPair;
import app.assets.crypt.LogUtil;
import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.protect.strings.codec.bytes.ByteStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenVideoLoader extends PlaceholderHolder {
    /**
     * Screen width and height, refreshed at the start of every loadAd and passed to the slot as
     * the accepted image size.
     */
    public int width;
    public int height;

    /**
     * Code id of the first request that reached the repeat branch; later requests reuse it, and
     * the shown code never clears it.
     */
    public String primeRit;
    /**
     * Counts bidding loads in repeat mode; set back to zero each time the prime rit is attached.
     */
    public int retryCount;

    /**
     * Keyed by request.getAdKey(). An entry is put when the ad is cached and removed on bid
     * failure, close, releaseAd and closeAd.
     */
    public SparseArray<TTFullScreenVideoAd> loadedAds = new SparseArray<>();

    @Override
    public void loadAd(final AdRequest request) {
        // Refreshes the size first so the builder below reads the current width and height.
        updateScreenSize(AdManager2.getInstance().getActivity());
        LogUtil.logDebug(HeadlineAdAdapter.TAG, ByteStringDecoder.decode(new byte[]{}, 147) + request.getAdKey());
        // 创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(request.getCodeId()).setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(width, height).setExpressViewAcceptedSize(500, 500).setUserID(NativeStringDecoder.decode(new byte[]{}, 151)).setMediaExtra(ByteStringDecoder.decode(new byte[]{}, 68)).setAdLoadType(TTAdLoadType.PRELOAD).setOrientation(2);
        // When this config is empty, the repeat logic is skipped and the slot keeps the builder
        // defaults.
        String jsonConfig = request.getConfig(ByteStringDecoder.decode(new byte[]{}, 227));
        if (!TextUtils.isEmpty(jsonConfig)) {
            try {
                JSONObject json = new JSONObject(jsonConfig);
                // getInt throws if the switch key is absent, which lands in the outer catch: the
                // repeat block is skipped but the load still goes ahead.
                int repeatSwitch = json.getInt(ByteStringDecoder.decode(new byte[]{}, 36));
                int repeatLimit = 0;
                try {
                    // The limit key is optional; when it is missing the limit stays 0, and the
                    // prime rit is then attached on every call.
                    repeatLimit = json.getInt(ByteStringDecoder.decode(new byte[]{}, 8));
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                //开启重复请求
                if (repeatSwitch == 1) {

                    if (primeRit == null) {
                        primeRit = request.getCodeId();
                    }

                    // Example: with limit 3 on a bidding request, calls one and two raise
                    // retryCount to 1 and 2 and skip the block, and call three reaches 3 >= 3.
                    // Through short-circuiting, a zero limit or a non-bidding request attaches
                    // every time without incrementing the count.
                    if (repeatLimit == 0 || !request.isBidding() || (++retryCount) >= repeatLimit) {
                        if (request.isBidding()) {
                            LogUtil.logDebug(HeadlineAdAdapter.TAG, request.getLabel() + NativeStringDecoder.decode(new byte[]{}, 83) + repeatLimit);
                        }
                        //true rit
                        builder.setPrimeRit(primeRit);
                        builder.setAdloadSeq(request.getIntParam(NativeStringDecoder.decode(new byte[]{}, 202)));
                        LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 76) + primeRit + ByteStringDecoder.decode(new byte[]{}, 208) + request.getConfig(ByteStringDecoder.decode(new byte[]{}, 133)));
                        retryCount = 0;
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Built only after the optional prime rit and load sequence are set.
        AdSlot adSlot = builder.build();
        // A new TTAdNative is created from the application context on each load.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AdManager2.getInstance().getApplication());
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.logDebugLine(HeadlineAdAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 228) + code + NativeStringDecoder.decode(new byte[]{}, 224) + msg);
                // Nothing is stored on error, so a later showAd for this key finds no ad and only
                // logs.
                request.reportError(String.valueOf(code), msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Extras are read only when both the ad and its extra map are present.
                if (ad != null && ad.getMediaExtraInfo() != null) {
                    final String extraValue = (String) ad.getMediaExtraInfo().get(NativeStringDecoder.decode(new byte[]{}, 70));
                    if (!TextUtils.isEmpty(extraValue)) {
                        request.setExtra(NativeStringDecoder.decode(new byte[]{}, 39), (String) ad.getMediaExtraInfo().get(NativeStringDecoder.decode(new byte[]{}, 173)));
                    }
                }
                // Marks the request as loaded; the cached signal comes separately once the video
                // is cached.
                request.onLoaded();
                if (request.isBidding()) {
                    // For bidding, the event label is a value from the ad's extras, or the text
                    // "null" when the ad or its extras are missing, because of the concatenation
                    // with "".
                    Inspent.tjEvent(request, (ad != null && ad.getMediaExtraInfo() != null ? ad.getMediaExtraInfo().get(NativeStringDecoder.decode(new byte[]{}, 174)) : null) + "");
                } else{
                    Inspent.tjEvent(request, request.getSlotName() + "");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                LogUtil.logDebugLine(HeadlineAdAdapter.TAG, ByteStringDecoder.decode(new byte[]{}, 15) + (ad == null || ad.getMediaExtraInfo() == null ? null : (Integer) ad.getMediaExtraInfo().get(ByteStringDecoder.decode(new byte[]{}, 27))));
                // The put happens before the null check, so a null ad can be stored; later lookups
                // then get null and treat the ad as absent.
                loadedAds.put(request.getAdKey(), ad);
                if (request.isBidding()) {
                    if (ad == null) {
                        request.reportError("", ByteStringDecoder.decode(new byte[]{}, 7));
                        return;
                    }
                    // The winner decides later: onWin marks the request cached, while onFail
                    // reports a loss to the ad and drops it from the map.
                    request.setAdCallback(new AdRequest.AdCallback() {
                        @Override
                        public void onFail() {
                            LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, ByteStringDecoder.decode(new byte[]{}, 148));
                            if (loadedAds.get(request.getAdKey()) != null) {
                                loadedAds.get(request.getAdKey()).loss((double) RemoteConfigLoader.jitterUp((Integer) loadedAds.get(request.getAdKey()).getMediaExtraInfo().get(NativeStringDecoder.decode(new byte[]{}, 222))), ByteStringDecoder.decode(new byte[]{}, 196), null);
                            }
                            loadedAds.remove(request.getAdKey());
                        }

                        @Override
                        public void onWin() {
                            LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 154));
                            request.onCached();
                        }
                    });
                    // The callback is already registered, so an error reported here still leaves
                    // it attached to the request.
                    if (ad.getMediaExtraInfo() != null && ad.getMediaExtraInfo().get(NativeStringDecoder.decode(new byte[]{}, 76)) != null) {
                        request.setPrice((Integer) ad.getMediaExtraInfo().get(ByteStringDecoder.decode(new byte[]{}, 161)));
                    } else {
                        request.reportError("", ByteStringDecoder.decode(new byte[]{}, 0));
                    }
                } else {
                    // Without bidding the ad counts as cached as soon as the video is cached.
                    request.onCached();
                }

            }
        });
    }

    @Override
    public void releaseAd(AdRequest request) {
        // Loss is reported only for a bidding request with a stored ad; the removal below runs in
        // every case, so the key is freed even without bidding.
        if (request.isBidding() && loadedAds.get(request.getAdKey()) != null) {
            loadedAds.get(request.getAdKey()).loss((double) RemoteConfigLoader.jitterUp((Integer) loadedAds.get(request.getAdKey()).getMediaExtraInfo().get(NativeStringDecoder.decode(new byte[]{}, 136))), NativeStringDecoder.decode(new byte[]{}, 181), null);
        }
        loadedAds.remove(request.getAdKey());
    }

    /**
     * Takes the size from the application's display through DeviceInfoHelper; the first value is
     * the width, the second the height.
     */
    public void updateScreenSize(Activity activity) {
        IntPair screenSize = DeviceInfoHelper.getScreenSize(AdManager2.getInstance().getApplication());
        width = screenSize.getFirst();
        height = screenSize.getSecond();
    }

    @Override
    public void closeAd(AdRequest request) {
        // Drops the stored ad, then finishes the activity AdManager2 currently holds.
        loadedAds.remove(request.getAdKey());
        Activity activity = AdManager2.getInstance().getActivity();
        activity.finish();
    }

    @Override
    public void showAd(final AdRequest request, ActivityHost host) {
        final TTFullScreenVideoAd ad = loadedAds.get(request.getAdKey());
        // The win is reported before the host is checked, so it is sent even when the method
        // returns at the host check.
        if (request.isBidding() && ad != null) {
            ad.win((double) RemoteConfigLoader.jitterDown((Integer) ad.getMediaExtraInfo().get(ByteStringDecoder.decode(new byte[]{}, 84))));
        }
        if (ad != null) {
            // Without a host activity the method returns without showing, and the ad stays in
            // loadedAds.
            if (host == null || host.getActivity() == null) {
                LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, ByteStringDecoder.decode(new byte[]{}, 180));
                return;
            }
            // The listener is attached before showing so that the show, click and close callbacks
            // reach this request.
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    request.onShown();
                    Inspent.tjShowEvent(request);
                }

                @Override
                public void onAdVideoBarClick() {
                    Toast.makeText(AdManager2.getInstance().getApplication(), NativeStringDecoder.decode(new byte[]{}, 238), Toast.LENGTH_SHORT).show();
                    request.onClicked();
                }

                @Override
                public void onAdClose() {
                    LogUtil.logDebugLine(HeadlineAdAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 116));
                    request.onClosed();
                    // After close, the entry is gone and the request is released, so a second
                    // showAd for this key only logs.
                    loadedAds.remove(request.getAdKey());
                    request.release();

                }

                @Override
                public void onVideoComplete() {
                    LogUtil.logDebugLine(HeadlineAdAdapter.TAG, ByteStringDecoder.decode(new byte[]{}, 90));

                }

                @Override
                public void onSkippedVideo() {
                    LogUtil.logDebugLine(HeadlineAdAdapter.TAG, ByteStringDecoder.decode(new byte[]{}, 146));

                }
            });
            // Shows on AdManager2's current activity, not on the host's activity checked above.
            ad.showFullScreenVideoAd(AdManager2.getInstance().getActivity());

        } else {
            LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 159));
        }
    }
}
