/*
 * Loads and shows Baidu express interstitial ads for AdRequest objects, keeping one loaded ad per
 * request position in expressAds. loadAd creates the ad, stores it and starts loading, and its
 * listener turns SDK events into request state changes, tracking events and bid prices. showAd
 * marks the request as current, reports a bid win when needed, shows the ad and then drops the
 * stored entry. While the current request is in state 5, new non-bidding requests wait in
 * pendingAds and are loaded one at a time as ads close.
 */
package ad.reward;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.internal.Inspent;
import com.baidu.adapter.BaiduAdapter;
import com.lorrinor.nativecodec.NativeStringDecoder;

import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.milaria.RemoteConfigLoader;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度插屏广告管理类
 *
 */
public class ExpressInterstitialManager extends BidHelper {

    /**
     * Keyed by AdRequest position. An entry lives from loadAd until a load failure or showAd, so a
     * later load at the same position replaces the earlier ad.
     */
    public SparseArray<ExpressInterstitialAd> expressAds = new SparseArray<>();
    public List<AdRequest> pendingAds = new ArrayList<>();
    /**
     * Set only by showAd and read only by the gate in loadAd; nothing here clears it.
     */
    public AdRequest currentRequest;

    public void loadAd(final AdRequest request) {
        // while the current ad is of type 5, non-bidding requests wait in the queue
        if (currentRequest != null && (currentRequest == null || currentRequest.getState() == 5)) {
            if (!request.isBidding()) {
                pendingAds.add(request);
            }
            return;
        }

        ExpressInterstitialAd expressInterstitialAd = new ExpressInterstitialAd(AdManager2.getInstance().getContext(), request.getCodeId());
        expressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onNoAd(int i, String s) {
                LogUtil.logDebug(BaiduAdapter.TAG, i + NativeStringDecoder.decodeString(new byte[]{}, 233) + s);
            }

            @Override
            public void onADLoaded() {
                request.markLoaded();
                if (request.isBidding()) {
                    // The ad was stored under this position before load() ran, so this lookup
                    // finds it unless a failure or showAd removed it first.
                    if (TextUtils.isEmpty(expressAds.get(request.getPosition()).getECPMLevel())) {
                        LogUtil.logDebugLine(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 196));
                    } else {
                        // Bidding requests report the SDK's ECPM level as their price, parsed to
                        // an int and turned back into a string. Non-bidding requests report their
                        // own configured price.
                        Inspent.tjEvent(request, Integer.parseInt(expressAds.get(request.getPosition()).getECPMLevel()) + "");
                    }

                } else {
                    Inspent.tjEvent(request, request.getPrice() + "");
                }

                LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 207));

            }

            @Override
            public void onLpClosed() {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 113));
            }

            @Override
            public void onAdFailed(int i, String s) {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 78) + s);
                // Dropping the entry sends any later showAd at this position down its failure
                // path.
                expressAds.remove(request.getPosition());
                request.reportFailure("" + i, s);
            }

            @Override
            public void onAdClose() {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 120));
                request.markClosed();
                request.finishClose();
                // The head of the queue is loaded before it is removed. If loadAd queues that
                // request again, it lands at the tail before the old head is dropped, so it moves
                // to the back.
                if (pendingAds.size() > 0) {
                    loadAd(pendingAds.get(0));
                    pendingAds.remove(0);
                }
            }

            @Override
            public void onAdCacheSuccess() {
                LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 128) + request.getPosition());

                // A bidding request gets a callback for the auction result, and its bid price
                // comes from the ECPM level; a missing level fails the request instead. A
                // non-bidding request wins immediately.
                if (request.isBidding()) {
                    final ExpressInterstitialAd expressInterstitialAd = expressAds.get(request.getPosition());
                    request.setCallback(new AdRequest.AdCallback() {
                        @Override
                        public void onFail() {
                            reportBidFailure(expressAds, request);
                        }

                        @Override
                        public void onWin() {
                            request.notifyWin();
                        }
                    });
                    if (expressInterstitialAd != null && !TextUtils.isEmpty(expressInterstitialAd.getECPMLevel())) {
                        int price = Integer.parseInt(expressInterstitialAd.getECPMLevel());
                        request.setBidPrice(price);
                    } else {
                        request.reportFailure("", NativeStringDecoder.decodeString(new byte[]{}, 62));
                    }
                } else {
                    request.notifyWin();
                }
            }

            @Override
            public void onADExposed() {
                request.markExposed();
                Inspent.tjShowEvent(request);
            }

            @Override
            public void onAdCacheFailed() {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 39));
                request.reportFailure("", DecryptStringKt.decodeString(new byte[]{}, 100));
            }

            @Override
            public void onAdClick() {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 72));
                request.markClicked();
            }

            @Override
            public void onADExposureFailed() {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 226));
            }
        });
        // The ad is stored before load() so that the listener callbacks can find it by position.
        expressAds.put(request.getPosition(), expressInterstitialAd);
        expressInterstitialAd.load();
        LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 33) + request.getPosition());

    }

    public void showAd(AdRequest request, ActivityHost activityHost) {
        currentRequest = request;
        ExpressInterstitialAd expressInterstitialAd = expressAds.get(request.getPosition());
        if (expressInterstitialAd != null) {
            if (request.isBidding()) {
                if (!TextUtils.isEmpty(expressInterstitialAd.getECPMLevel())) {
                    // Before showing, a bidding ad is told it won, at a price lowered by
                    // RemoteConfigLoader.jitterDown from its ECPM level. No win notice is sent
                    // when the level is empty.
                    expressInterstitialAd.biddingSuccess(buildBidParams(DecryptStringKt.decodeString(new byte[]{}, 122), true, RemoteConfigLoader.jitterDown(Integer.valueOf(expressInterstitialAd.getECPMLevel()))), null);
                }
            }
            expressInterstitialAd.show(activityHost.getActivity());
        } else {
            request.reportShowFailure(NativeStringDecoder.decodeString(new byte[]{}, 11), NativeStringDecoder.decodeString(new byte[]{}, 196));
        }
        // The entry is removed whether or not the ad was shown, so each stored ad can be shown at
        // most once.
        expressAds.remove(request.getPosition());
    }

    /**
     * Hands the stored ads to the inherited bid-failure report, the same call the bidding
     * callback's onFail makes.
     */
    public void releaseAd(AdRequest adRequest) {
        reportBidFailure(expressAds, adRequest);
    }
}
