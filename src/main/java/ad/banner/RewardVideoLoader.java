/*
 * Loads and shows rewarded video ads through RewardVideoAD, with each SDK object kept under its
 * AdRequest's request id. queueAd either defers a request or passes it to loadAd, which builds the
 * SDK object, attaches server-side verification data, stores it and starts loading. The listener's
 * callbacks report load, cache, bid, exposure, reward and close events back to the requests.
 * showAdWithActivity sets the shared currentAd and rewarded fields that the show-phase callbacks
 * read. After a close or a load error, one deferred request is queued again.
 */
package ad.banner;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.velmetro.DeviceInfo;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoLoader extends AdBidNotifier {
    /**
     * Holds SDK objects by request id from just before loadAD until the ad is shown or its load
     * fails; queueAd scans it to decide whether to defer a request.
     */
    private final SparseArray<RewardVideoAD> loadedAds = new SparseArray<>();
    /**
     * Requests deferred by queueAd, keyed by request id, so queuing the same id twice keeps a
     * single entry.
     */
    private final SparseArray<AdRequest> pendingAds = new SparseArray<>();
    /**
     * Shared by every ad this loader handles: showAdWithActivity resets it, reward, completion and
     * some show errors set it, and onADClose reads it to choose between a rewarded close and a
     * failed show.
     */
    private boolean rewarded = false;
    // Ad request that is currently being shown
    public AdRequest currentAd;

    // Returns the first String field found on the ad object, used to match it against a placement id
    private String readAdToken(RewardVideoAD rewardVideoAD) {
        String tag = "";
        String msg = "";
        try {
            Class<? extends RewardVideoAD> cls = rewardVideoAD.getClass();

            // getDeclaredFields covers only the runtime class's own fields and returns them in no
            // particular order, so the "first" String depends on reflection order.
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                Field declaredField = cls.getDeclaredField(field.getName());
                declaredField.setAccessible(true);
                Object value = declaredField.get(rewardVideoAD);
                if (value instanceof String) {
                    return (String) value;
                }
            }
            // A null result never equals a placement id, so queueAd treats such an ad as a
            // non-match.
            return null;
        } catch (NoSuchFieldException e) {
            tag = NativeStringDecoder.decodeString(new byte[]{}, 225);
            msg = NativeStringDecoder.decodeString(new byte[]{}, 126) + e.getMessage();
        } catch (IllegalAccessException e) {
            tag = DecryptStringKt.decodeString(new byte[]{}, 174);
            msg = NativeStringDecoder.decodeString(new byte[]{}, 10) + e.getMessage();
        }

        // Reached only when reflection threw; the method then returns null.
        LogUtil.logDebug(tag, msg);

        return null;
    }

    private void loadAd(AdRequest ad) {
        if (ad != null) {
            ad.notifyLoadStart();
        }

        // Load-phase callbacks use the captured ad, while show-phase callbacks use currentAd,
        // which is whichever request showAdWithActivity handled last.
        RewardVideoAD rewardVideoAD = new RewardVideoAD(AdManager2.getInstance().getApplication(), ad.getPlacementId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                String msg = DecryptStringKt.decodeString(new byte[]{}, 138) + ad.getRequestId();
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 75), msg);
                // The entry is missing if it was already shown or dropped after a load error;
                // extra info is copied into the request only when that key holds a non-empty
                // string.
                RewardVideoAD ecpmAd = loadedAds.get(ad.getRequestId());
                if (ecpmAd != null && ecpmAd.getExtraInfo() != null && !TextUtils.isEmpty((String) ecpmAd.getExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 152)))) {
                    ad.putExtra(DecryptStringKt.decodeString(new byte[]{}, 170), (String) ecpmAd.getExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 237)));
                }
                ad.notifyLoaded();

                // The reported price depends on bidding: a bidding request sends the SDK's ECPM
                // (for example 350 gives "350"), any other request sends its own configured price.
                if (ecpmAd != null) {
                    String apkInfoUrl = ecpmAd.getApkInfoUrl();
                    LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 250), DecryptStringKt.decodeString(new byte[]{}, 55) + apkInfoUrl);
                    if (ad.isBidding()) {
                        StatsReporter.reportAsync(ad, apkInfoUrl, "" + ecpmAd.getECPM());
                    } else {
                        StatsReporter.reportAsync(ad, apkInfoUrl, ad.getPrice() + "");
                    }
                } else {
                    // Without a stored SDK object there is nothing to show, so the load is
                    // reported as failed.
                    ad.notifyLoadFailed("", NativeStringDecoder.decodeString(new byte[]{}, 4));
                }
            }

            @Override
            public void onVideoCached() {
                String msg = NativeStringDecoder.decodeString(new byte[]{}, 154) + ad.getRequestId();
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 232), msg);
                RewardVideoAD ecpmAd = loadedAds.get(ad.getRequestId());
                // For bidding, the callback is set before submitBid so the auction result reaches
                // it: a win marks the request ready and a loss reports the loss. Non-bidding
                // requests become ready as soon as the video is cached.
                if (ad.isBidding()) {
                    if (ecpmAd == null) {
                        ad.notifyLoadFailed("", NativeStringDecoder.decodeString(new byte[]{}, 76));
                        return;
                    }
                    ad.setBidCallback(new AdRequest.AdCallback() {
                        @Override
                        public void onWin() {
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 58), DecryptStringKt.decodeString(new byte[]{}, 11));
                            ad.notifyReady();
                        }

                        @Override
                        public void onFail() {
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 109), NativeStringDecoder.decodeString(new byte[]{}, 10));
                            reportLoss(loadedAds, ad);
                        }
                    });
                    // An ECPM of -1 means no usable price, so no bid is placed and the load fails
                    // instead.
                    if (ecpmAd.getECPM() != -1) {
                        ad.submitBid(ecpmAd.getECPM());
                    } else {
                        ad.notifyLoadFailed("", NativeStringDecoder.decodeString(new byte[]{}, 219));
                    }
                } else {
                    ad.notifyReady();
                }
            }

            @Override
            public void onADShow() {
                String msg = DecryptStringKt.decodeString(new byte[]{}, 191) + ad.getRequestId();
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 76), msg);
            }

            @Override
            public void onADExpose() {
                String msg = NativeStringDecoder.decodeString(new byte[]{}, 199) + currentAd.getRequestId();
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 2), msg);
                if (currentAd != null) {
                    // Exposure also flushes the request's stored stats records.
                    currentAd.notifyExposed();
                    StatsReporter.flushRecords(currentAd);
                }
            }

            @Override
            public void onADClick() {
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 48), NativeStringDecoder.decodeString(new byte[]{}, 162));
                if (currentAd != null) {
                    currentAd.notifyClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                String msg = NativeStringDecoder.decodeString(new byte[]{}, 234) + currentAd.getRequestId();
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 155), msg);
                rewarded = true;
            }

            @Override
            public void onADClose() {
                String msg = NativeStringDecoder.decodeString(new byte[]{}, 21) + currentAd.getRequestId() + DecryptStringKt.decodeString(new byte[]{}, 98) + rewarded;
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 46), msg);
                // Without a reward, the close counts as a failed show and a short toast is
                // displayed; notifyClosed follows on both paths.
                if (rewarded) {
                    if (currentAd != null) {
                        currentAd.notifyRewardedClose();
                    }
                } else {
                    if (currentAd != null) {
                        currentAd.notifyShowFailed("", DecryptStringKt.decodeString(new byte[]{}, 17));
                    }
                    Toast.makeText(AdManager2.getInstance().getApplication(), NativeStringDecoder.decodeString(new byte[]{}, 145), Toast.LENGTH_SHORT).show();
                }

                if (currentAd != null) {
                    currentAd.notifyClosed();
                }

                // valueAt(0) is the smallest request id, because SparseArray keeps its keys
                // sorted. queueAd may defer that request again if a matching ad is still stored.
                if (pendingAds.size() > 0) {
                    AdRequest pendingAd = pendingAds.valueAt(0);
                    pendingAds.remove(pendingAd.getRequestId());
                    queueAd(pendingAd);
                }
            }

            @Override
            public void onError(AdError adError) {
                String msg = DecryptStringKt.decodeString(new byte[]{}, 78) + adError.getErrorMsg();
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 88), msg);
                // Errors while showing are reported to the shown ad, other errors fail the load
                if (adError.getErrorCode() == 4015 || adError.getErrorCode() == 4014 || ad.getState() == AdRequest.STATE_SHOWING || ad.getState() == AdRequest.STATE_SHOWN) {
                    // An error message containing this text counts as rewarded rather than as a
                    // show failure.
                    if (adError.getErrorMsg().contains(NativeStringDecoder.decodeString(new byte[]{}, 62))) {
                        rewarded = true;
                    } else if (currentAd != null) {
                        currentAd.notifyShowFailed(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                    }
                    return;
                } else {
                    ad.notifyLoadFailed(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                }

                // Dropping the failed entry stops queueAd from deferring later requests for its
                // placement.
                loadedAds.remove(ad.getRequestId());

                if (pendingAds.size() > 0) {
                    AdRequest pendingAd = pendingAds.valueAt(0);
                    pendingAds.remove(pendingAd.getRequestId());
                    queueAd(pendingAd);
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The flag is set before notifying, so a later onADClose takes the rewarded path.
                rewarded = true;
                String msg = DecryptStringKt.decodeString(new byte[]{}, 250) + map.toString() + NativeStringDecoder.decodeString(new byte[]{}, 53) + currentAd.getRequestId();
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 88), msg);

                if (currentAd != null) {
                    currentAd.notifyRewarded();
                }
            }
        });
        // Custom data for server-side verification; on a JSONException the object keeps whatever
        // keys were already added.
        JSONObject json = new JSONObject();
        try {
            json.put(DecryptStringKt.decodeString(new byte[]{}, 193), ad.getVerifyData());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 91), ad.getVerifyExtra());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any failure while building the options is only logged, and the ad still loads without
        // verification options.
        try {
            ServerSideVerificationOptions options = new ServerSideVerificationOptions
                    .Builder()
                    .setUserId(DeviceInfo.getImei())
                    .setCustomData(json.toString())
                    .build();
            rewardVideoAD.setServerSideVerificationOptions(options);
        } catch (Throwable t) {
            LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 96), NativeStringDecoder.decodeString(new byte[]{}, 97));
        }

        String msg = DecryptStringKt.decodeString(new byte[]{}, 18) + ad.getRequestId();
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 59), msg);

        // Stored before loadAD so the callbacks can find the object by request id.
        loadedAds.put(ad.getRequestId(), rewardVideoAD);
        rewardVideoAD.loadAD();
    }

    /**
     * Reports a loss for the request's entry without showing anything.
     */
    public void showAd(AdRequest ad) {
        reportLoss(loadedAds, ad);
    }

    public void showAdWithActivity(final AdRequest ad, ActivityHost activity) {
        String msg = NativeStringDecoder.decodeString(new byte[]{}, 192) + ad.getRequestId();
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 245), msg);
        // Both shared fields change before the checks, so even a failed show replaces currentAd.
        rewarded = false;
        currentAd = ad;

        RewardVideoAD rewardVideoAD = loadedAds.get(ad.getRequestId());

        // The checks run in order: no stored ad, already shown, no host, no activity. The first
        // one that matches picks the failure message.
        if (rewardVideoAD == null || rewardVideoAD.hasShown() || activity == null || activity.getActivity() == null) {

            ad.notifyShowFailed("", rewardVideoAD == null ? NativeStringDecoder.decodeString(new byte[]{}, 61) : rewardVideoAD.hasShown() ? NativeStringDecoder.decodeString(new byte[]{}, 230) : activity == null ? NativeStringDecoder.decodeString(new byte[]{}, 167) : activity.getActivity() == null ? NativeStringDecoder.decodeString(new byte[]{}, 14) : DecryptStringKt.decodeString(new byte[]{}, 158));
            return;
        }

        // The win is reported while the entry is still in loadedAds, which reportWin receives.
        reportWin(loadedAds, ad);

        // The entry is removed before showing, so from then on queueAd no longer defers requests
        // for this placement.
        loadedAds.remove(currentAd.getRequestId());
        rewardVideoAD.showAD(activity.getActivity());
    }

    /**
     * Loads the request at once unless a stored ad matches its placement id, in which case it
     * waits in pendingAds until a close or a load error queues it again.
     */
    public void queueAd(AdRequest ad) {
        String msg = NativeStringDecoder.decodeString(new byte[]{}, 7) + ad.getRequestId();
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 68), msg);
        if (loadedAds.size() >= 1) {

            int pending = 0;

            // Defer the request while an ad for the same placement is still loaded
            for (int i = 0; i < loadedAds.size(); i++) {
                RewardVideoAD rewardVideoAD = loadedAds.valueAt(i);
                if (ad.getPlacementId().equals(readAdToken(rewardVideoAD))) {
                    LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 195), DecryptStringKt.decodeString(new byte[]{}, 14));
                    pending += 1;
                    pendingAds.put(ad.getRequestId(), ad);
                }
            }

            if (pending != 0) {
                return;
            }
            // No stored ad matched, so loading goes ahead.
            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 112), NativeStringDecoder.decodeString(new byte[]{}, 101));
        }

        loadAd(ad);
    }
}
