/*
 * Loads and shows rewarded video ads for AdItem slots, holding one ad object per item id in
 * adCache. loadAd builds the ad, caches it and starts loading, and its listener passes each ad
 * event on to the item. showAd takes the cached ad, reports a bidding win with the converted eCPM
 * if needed, shows it and drops it from the cache. The rewarded flag ties the events together: it
 * is cleared on show, set by a verified reward and read on close.
 */
package ad.express;

import ads.core.model.bidding.EcpmConverter;
import app.ui.callback.AdItem;
import ads.core.model.item.AppContextHolder2;
import sdk.ntp.Logger;
import ads.res.text.codec.impl.TextDecoder;

import android.text.TextUtils;
import android.util.SparseArray;

import com.app.AdConstants;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.internal.Inspent;
import com.mt.t.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoLoader extends AdLoaderBase {
    /**
     * Keyed by item id and filled before load() runs, so the load callbacks can look up their own
     * ad here.
     */
    public SparseArray<RewardVideoAd> adCache = new SparseArray<>();
    /**
     * Set only by showAd; loadAd reads it to decide whether to defer a new load.
     */
    public AdItem activeSlot;
    /**
     * Filled by loadAd while the active slot is in state 5 and drained one item per ad close, in
     * arrival order.
     */
    public List<AdItem> waitingSlots = new ArrayList<>();
    public boolean rewarded = false;

    @Override
    public void showAd(AdItem item) {
        activeSlot = item;
        final RewardVideoAd ad = adCache.get(item.getId());
        if (ad != null) {
            if (item.isBidding() &&
                    !TextUtils.isEmpty(ad.getECPMLevel())) {
                // The eCPM level text is parsed as an integer and converted before it goes into
                // the bidding-success report, so a level of "120" goes in as
                // EcpmConverter.convert(120).
                int i = EcpmConverter.convert(Integer.valueOf(ad.getECPMLevel()));
                ad.biddingSuccess(AdLoaderBase.buildBiddingInfo(StringDecoder.decode(new byte[]{}, 243), true, i), null);
            }
            ad.show();
        } else
            item.onShowFail(StringDecoder.decode(new byte[]{}, 18),
                    TextDecoder.decode(new byte[]{}, 26));
        // Removed whether or not the show succeeded, so each loaded ad is shown at most once and a
        // new loadAd is needed before the next show.
        adCache.remove(item.getId());
    }

    @Override
    public void loadAd(final AdItem item) {
        Logger.log(AdConstants.TAG, TextDecoder.decode(new byte[]{}, 241) +
                item.getId());
        // while the active item is in state 5, non-bidding requests wait in the queue
        if (activeSlot != null && (activeSlot == null ||
                activeSlot.getState() == 5)) {
            // Bidding requests made while waiting are dropped, not queued.
            if (!item.isBidding())
                waitingSlots.add(item);
            return;
        }
        RewardVideoAd ad = new RewardVideoAd(AppContextHolder2.getInstance().getContext(), item.getPlacementId(), new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdClick() {
                Logger.log(AdConstants.TAG,
                        TextDecoder.decode(new byte[]{}, 35));
                item.onClick();
            }

            @Override
            public void onAdClose(float f) {
                Logger.log(AdConstants.TAG, TextDecoder.decode(new byte[]{}, 114));
                // A close counts as complete only if a verified reward arrived after this show;
                // otherwise the item gets a show failure before onClose.
                if (rewarded)
                    item.onRewardComplete();
                else
                    item.onShowFail("", TextDecoder.decode(new byte[]{}, 147));
                item.onClose();
                // Each close starts at most one queued load, taking the oldest entry.
                if (waitingSlots.size() > 0) {
                    loadAd(waitingSlots.get(0));
                    waitingSlots.remove(0);
                }
            }

            @Override
            public void onAdFailed(String s) {
                Logger.log(AdConstants.TAG, TextDecoder.decode(new byte[]{}, 124) + s);
                // The cache entry is removed so a later showAd reports a show failure instead of
                // using the failed ad.
                adCache.remove(item.getId());
                item.onLoadFail("", s);
            }

            @Override
            public void onAdLoaded() {
                Logger.log(AdConstants.TAG, TextDecoder.decode(new byte[]{}, 42));

                item.onLoaded();
                if (item.isBidding()) {
                    RewardVideoAd loadedAd = adCache.get(item.getId());
                    // The outcome of the bid is decided elsewhere: a win marks the item ready, a
                    // loss goes to handleBiddingFail with this loader's cache.
                    item.setBiddingCallback(new AdItem.BiddingCallback() {
                        @Override
                        public void onWin() {
                            item.onReady();
                        }

                        @Override
                        public void onFail() {
                            handleBiddingFail(adCache, item);
                        }
                    });
                    // With no eCPM level the bid can't be priced, so the item gets a load failure;
                    // a level of "120" instead reports 120 to both tjEvent and reportEcpm.
                    if (loadedAd != null && !TextUtils.isEmpty(loadedAd.getECPMLevel())) {
                        int ecpm = Integer.parseInt(loadedAd.getECPMLevel());
                        Inspent.tjEvent(item, ecpm + "");
                        item.reportEcpm(ecpm);
                    } else {
                        item.onLoadFail("", StringDecoder.decode(new byte[]{}, 30));
                    }
                } else {
                    Inspent.tjEvent(item, item.getPrice() + "");
                    item.onReady();
                }
            }

            @Override
            public void onAdShow() {
                Logger.log(AdConstants.TAG, StringDecoder.decode(new byte[]{}, 9));
                item.onShow();
                // Cleared on each show so a reward from an earlier show can't complete this one.
                rewarded = false;
                Inspent.tjShowEvent(item);
            }

            @Override
            public void onAdSkip(float f) {
            }

            @Override
            public void onRewardVerify(boolean b) {
                Logger.log(AdConstants.TAG, StringDecoder.decode(new byte[]{}, 25) + b);
                if (b) {
                    rewarded = true;
                    item.onReward();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger.log(AdConstants.TAG, StringDecoder.decode(new byte[]{}, 113));
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger.log(AdConstants.TAG,
                        TextDecoder.decode(new byte[]{}, 212));
            }

            @Override
            public void playCompletion() {
                Logger.log(AdConstants.TAG, StringDecoder.decode(new byte[]{}, 64));
            }
        }, false);
        adCache.put(item.getId(), ad);
        ad.load();
    }

    @Override
    public void cacheAd(AdItem item) {
        // Goes through the same handler used when a bid is lost.
        handleBiddingFail(adCache, item);
    }
}
