/*
 * Loads and shows rewarded video ads from the Baidu SDK, keyed by the request's position. loadAd
 * builds an ad whose listener forwards show, click, load, failure, reward and close events to the
 * AdRequest, caches the ad under the position and starts loading. showCachedAd later takes that
 * cached ad, reports a bid win when bidding, shows it and drops it from the cache. The rewarded
 * flag is reset on show and set on a verified reward, and it decides whether close reports a
 * reward or a failure. A close also loads the oldest request queued by loadAd.
 */
package ad.reward;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.internal.Inspent;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.baidu.adapter.BaiduAdapter;

import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.assets.crypt.LogUtil;
import app.milaria.RemoteConfigLoader;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoLoader extends BidHelper {
    /**
     * Holds at most one ad per position; an entry is added just before loading and removed on load
     * failure or after a show attempt.
     */
    public SparseArray<RewardVideoAd> adCache = new SparseArray<>();
    /**
     * Set only by showCachedAd; loadAd reads its state to choose between loading and queueing.
     */
    public AdRequest currentRequest;
    /**
     * Non-bidding requests deferred by loadAd, consumed from the front one per ad close.
     */
    public List<AdRequest> pendingRequests = new ArrayList<>();
    public boolean rewarded = false;

    public void showCachedAd(final AdRequest request) {
        this.currentRequest = request;
        RewardVideoAd ad = this.adCache.get(request.getPosition());
        if (ad != null) {
            if (request.isBidding() && !TextUtils.isEmpty(ad.getECPMLevel())) {
                // Integer.valueOf throws NumberFormatException if the eCPM level is not numeric;
                // the price reported as the win is the value returned by
                // RemoteConfigLoader.jitterDown, not the raw level.
                int ecpm = RemoteConfigLoader.jitterDown(Integer.valueOf(ad.getECPMLevel()));
                ad.biddingSuccess(buildBidParams(DecryptStringKt.decodeString(new byte[]{}, 159), true, ecpm), null);
            }
            ad.show();
        } else {
            request.reportFailure(DecryptStringKt.decodeString(new byte[]{}, 4), NativeStringDecoder.decodeString(new byte[]{}, 249));
        }
        // Removal runs whether or not an ad was found, so a cached ad is shown at most once.
        this.adCache.remove(request.getPosition());
    }

    public void loadAd(final AdRequest request) {
        LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 211) + request.getPosition());
        // While the current request is in state 5, non-bidding requests are queued instead of loaded
        if (this.currentRequest == null || this.currentRequest.getState() != 5) {
            RewardVideoAd ad = new RewardVideoAd(AdManager2.getInstance().getContext(), request.getCodeId(), new RewardVideoAd.RewardVideoAdListener() {
                @Override
                public void onAdShow() {
                    LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 194));
                    request.notifyShown();
                    RewardVideoLoader.this.rewarded = false;
                    Inspent.tjShowEvent(request);
                }

                @Override
                public void onAdClick() {
                    LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 165));
                    request.notifyClick();
                }

                @Override
                public void onAdFailed(String reason) {
                    LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 197) + reason);
                    RewardVideoLoader.this.adCache.remove(request.getPosition());
                    request.reportError("", reason);
                }

                @Override
                public void onAdLoaded() {
                    LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 29));
                    request.notifyLoaded();
                    // Bidding requests do not become ready here; they record the eCPM and wait for
                    // the bid outcome, where onWin marks them ready and onFail passes the shared
                    // cache to reportBidFailure.
                    if (request.isBidding()) {
                        RewardVideoAd ad = RewardVideoLoader.this.adCache.get(request.getPosition());
                        request.setCallback(new AdRequest.AdCallback() {
                            @Override
                            public void onWin() {
                                request.notifyReady();
                            }

                            @Override
                            public void onFail() {
                                RewardVideoLoader.this.reportBidFailure(RewardVideoLoader.this.adCache, request);
                            }
                        });
                        // The listener has no direct handle on its ad, so it reads it back from
                        // the cache; a missing ad or empty eCPM level ends the request with an
                        // error instead of a price.
                        if (ad == null || TextUtils.isEmpty(ad.getECPMLevel())) {
                            request.reportError("", DecryptStringKt.decodeString(new byte[]{}, 47));
                            return;
                        }
                        // For an eCPM level of "350" this stores 350 on the request and reports
                        // "350" to Inspent.tjEvent.
                        int ecpm = Integer.parseInt(ad.getECPMLevel());
                        Inspent.tjEvent(request, ecpm + "");
                        request.setEcpm(ecpm);
                        return;
                    }
                    // Non-bidding requests report the eCPM already set on the request.
                    Inspent.tjEvent(request, request.getEcpm() + "");
                    request.notifyReady();
                }

                @Override
                public void onAdClose(float arg0) {
                    LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 119));
                    if (RewardVideoLoader.this.rewarded) {
                        request.notifyRewarded();
                    } else {
                        request.reportFailure("", NativeStringDecoder.decodeString(new byte[]{}, 15));
                    }
                    request.notifyClosed();
                    // If the current request is still in state 5, loadAd appends this request
                    // again and remove(0) then drops the original, so the queue only rotates.
                    if (RewardVideoLoader.this.pendingRequests.size() > 0) {
                        RewardVideoLoader.this.loadAd(RewardVideoLoader.this.pendingRequests.get(0));
                        RewardVideoLoader.this.pendingRequests.remove(0);
                    }
                }

                @Override
                public void onAdSkip(float arg0) {
                }

                @Override
                public void playCompletion() {
                    LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 82));
                }

                @Override
                public void onVideoDownloadSuccess() {
                    LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 202));
                }

                @Override
                public void onVideoDownloadFailed() {
                    LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 213));
                }

                @Override
                public void onRewardVerify(boolean arg0) {
                    LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 57) + arg0);
                    if (arg0) {
                        RewardVideoLoader.this.rewarded = true;
                        request.notifyVerify();
                    }
                }
            }, false);
            // Caching before load() lets onAdLoaded find the ad by position.
            this.adCache.put(request.getPosition(), ad);
            ad.load();
            return;
        }
        // A bidding request that arrives while the current request is in state 5 is neither loaded
        // nor queued.
        if (!request.isBidding()) {
            this.pendingRequests.add(request);
        }
    }

    /**
     * Passes the shared cache so the inherited reportBidFailure can act on this loader's ads.
     */
    public void onBidFailed(AdRequest request) {
        reportBidFailure(this.adCache, request);
    }
}
