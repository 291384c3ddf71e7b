/*
 * Loads, shows and tears down interstitial ads from the ad SDK, keeping one ad object per request
 * ad id. loadAd builds the ad against the current activity, stores it, configures video and starts
 * loading. From there the SDK listener drives the request: onADReceive reports stats, and
 * onRenderSuccess either shows the ad at once or, for bidding requests, registers a win/fail
 * callback and submits the price. showAd displays a stored ad and reports a win, while reload
 * closes it and reports a loss; shownFlags links the opened and closed callbacks.
 */
package ad.banner;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

public class InterstitialAdManager extends AdBidNotifier {
    /**
     * Holds one SDK ad object per ad id; loadAd adds entries and only onNoAD removes them.
     */
    private final SparseArray<UnifiedInterstitialAD> ads = new SparseArray<>();
    /**
     * Holds a flag per ad id: false after a render succeeds and true after onADOpened. onADClosed
     * clears it only when it is true.
     */
    private final SparseArray<Boolean> shownFlags = new SparseArray<>();

    /**
     * loadAd calls this after storing the ad and before loadAD, so the video option, duration cap
     * and media listener are set before any load result arrives. Every media callback only logs.
     */
    private void configureVideo(UnifiedInterstitialAD ad) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 239),
                NativeStringDecoder.decodeString(new byte[]{}, 212));
        ad.setVideoOption(new VideoOption.Builder().build());
        ad.setMaxVideoDuration(10);
        ad.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoComplete() {
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 78),
                        NativeStringDecoder.decodeString(new byte[]{}, 173));
            }

            @Override
            public void onVideoError(AdError adError) {
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 14),
                        DecryptStringKt.decodeString(new byte[]{}, 163) + adError.getErrorCode() + NativeStringDecoder.decodeString(new byte[]{}, 214) + adError.getErrorMsg());
            }

            @Override
            public void onVideoInit() {
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 16),
                        DecryptStringKt.decodeString(new byte[]{}, 197));
            }

            @Override
            public void onVideoLoading() {
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 156),
                        DecryptStringKt.decodeString(new byte[]{}, 133));
            }

            @Override
            public void onVideoPageClose() {
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 156),
                        NativeStringDecoder.decodeString(new byte[]{}, 30));
            }

            @Override
            public void onVideoPageOpen() {
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 126),
                        NativeStringDecoder.decodeString(new byte[]{}, 12));
            }

            @Override
            public void onVideoPause() {
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 189),
                        DecryptStringKt.decodeString(new byte[]{}, 223));
            }

            @Override
            public void onVideoReady(long l) {
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 18),
                        DecryptStringKt.decodeString(new byte[]{}, 105) + l);
            }

            @Override
            public void onVideoStart() {
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 29),
                        NativeStringDecoder.decodeString(new byte[]{}, 25));
            }
        });
    }

    /**
     * Closes any stored ad for this id first, then reports a loss to the bid notifier along with
     * the whole ad map.
     */
    public void reload(AdRequest req) {
        closeAd(req);
        reportLoss(ads, req);
    }

    public void closeAd(AdRequest req) {
        // Throwable is caught, so a failing close only logs a warning and never reaches reload's
        // caller. With no stored ad, nothing happens.
        try {
            if (ads.get(req.getAdId()) != null) {
                ads.get(req.getAdId()).close();
            }
        } catch (Throwable e) {
            LogUtil.logWarning(DecryptStringKt.decodeString(new byte[]{}, 249),
                    DecryptStringKt.decodeString(new byte[]{}, 112) + e.getMessage());
        }
    }

    public void showAd(AdRequest req, ActivityHost context) {
        UnifiedInterstitialAD ad = ads.get(req.getAdId());

        // Requires a stored ad and a host with a non-null activity, otherwise the request fails
        // with an empty code. The win is reported before show, and the ad is shown on the activity
        // held by AdManager2's singleton.
        if (ad != null && context!= null && context.getActivity() != null) {
            reportWin(ads, req);
            ad.show(AdManager2.getInstance().getActivity());
        } else {
            req.fail("", NativeStringDecoder.decodeString(new byte[]{}, 64));
        }
    }

    public void loadAd(final AdRequest req) {
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 27),
                NativeStringDecoder.decodeString(new byte[]{}, 241) + req.getPlacementId() + (AdManager2.getInstance().getCurrentActivity() == null));

        Activity activity = AdManager2.getInstance().getCurrentActivity();
        // Returns without any callback to req when there is no current activity, or when it is
        // finishing or destroyed. isDestroyed exists only from API 17, hence the version check.
        if (activity == null || activity.isFinishing()) return;
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            return;
        }

        UnifiedInterstitialAD ad = new UnifiedInterstitialAD(activity, req.getPlacementId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 160),
                        NativeStringDecoder.decodeString(new byte[]{}, 192) + req.getAdId());
                // onLoaded fires first. If onNoAD has already removed the map entry, the stats
                // report and extra copying below are skipped.
                req.onLoaded();

                UnifiedInterstitialAD ad = ads.get(req.getAdId());

                if (ad != null) {
                    String apkInfoUrl = ad.getApkInfoUrl();

                    if (ad != null && ad.getExtraInfo() != null) {
                        // Copies the extra-info value into the request only when it is a non-empty
                        // string.
                        if (!TextUtils.isEmpty((String) ad.getExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 183)))) {
                            req.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 235),
                                    (String) ad.getExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 70)));
                        }
                    }

                    LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 203),
                            NativeStringDecoder.decodeString(new byte[]{}, 219) + apkInfoUrl);
                    // Bidding requests report the price the ad itself returns, while others report
                    // the eCPM set on the request.
                    if (req.isBidding()) {
                        StatsReporter.reportAsync(req, apkInfoUrl, "" + ad.getECPM());
                    } else {
                        StatsReporter.reportAsync(req, apkInfoUrl, "" + req.getEcpm());
                    }
                }
            }

            @Override
            public void onVideoCached() {
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 166),
                        DecryptStringKt.decodeString(new byte[]{}, 149));
            }

            @Override
            public void onNoAD(AdError adError) {
                // Drops the entry before the error is reported, so a later showAd for this id
                // fails instead of showing an ad that never loaded.
                ads.remove(req.getAdId());
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 194),
                        NativeStringDecoder.decodeString(new byte[]{}, 46) + adError.getErrorCode() + DecryptStringKt.decodeString(new byte[]{}, 36)+ adError.getErrorMsg());
                req.onError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 141),
                        DecryptStringKt.decodeString(new byte[]{}, 224) + req.getAdId());
                // Lets onADClosed tell a close after a real open apart from other closes.
                shownFlags.put(req.getAdId(), true);
            }

            @Override
            public void onADExposure() {
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 192),
                        NativeStringDecoder.decodeString(new byte[]{}, 15) + req.getAdId());
                req.onExposed();
                // Flushes the request's stats records right after the exposure is reported.
                StatsReporter.flushRecords(req);
            }

            @Override
            public void onADClicked() {
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 172),
                        DecryptStringKt.decodeString(new byte[]{}, 38) + req.getAdId());
                req.onClick();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 255),
                        NativeStringDecoder.decodeString(new byte[]{}, 144));

                // SparseArray.get returns null for a missing key, and unboxing null would throw,
                // so null is checked before the value. markDismissed therefore runs only for ads
                // that reached onADOpened, and removing the entry stops a repeated close from
                // marking it again. onClosed always runs.
                if (shownFlags.get(req.getAdId()) != null) {
                    if (shownFlags.get(req.getAdId())) {
                        shownFlags.remove(req.getAdId());

                        req.markDismissed();
                    }
                }
                req.onClosed();

                UnifiedInterstitialAD ad = ads.get(req.getAdId());

                if (ad != null) {
                    LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 87),
                            DecryptStringKt.decodeString(new byte[]{}, 52));
                    // Closes and destroys the SDK ad, but its entry stays in ads until replaced by
                    // another loadAd for the same id.
                    ad.close();
                    ad.destroy();
                }
            }

            @Override
            public void onRenderSuccess() {
                UnifiedInterstitialAD ad = ads.get(req.getAdId());
                // For bidding requests, a missing ad ends with onError before any callback is set.
                // Otherwise the callback is registered first, so a later win shows the ad and a
                // loss reports through the notifier.
                if (req.isBidding()) {
                    if (ad == null) {
                        req.onError("", NativeStringDecoder.decodeString(new byte[]{}, 205));
                        return;
                    }
                    int ecpm = ad.getECPM();
                    req.setCallback(new AdRequest.AdCallback() {
                        @Override
                        public void onWin() {
                            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 77),
                                    DecryptStringKt.decodeString(new byte[]{}, 126));
                            req.show();
                        }

                        @Override
                        public void onFail() {
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 30),
                                    NativeStringDecoder.decodeString(new byte[]{}, 159));
                            reportLoss(ads, req);
                        }
                    });
                    // -1 means the network returned no bid price
                    if (ecpm == -1) {
                        req.onError("", NativeStringDecoder.decodeString(new byte[]{}, 232));
                        return;
                    }
                    req.reportEcpm(ecpm);
                } else {
                    // Non-bidding requests need no price and show as soon as rendering succeeds.
                    req.show();
                }
                // Reached only on paths that did not return early. Resetting the flag to false
                // means a close that arrives before onADOpened does not mark the request
                // dismissed.
                shownFlags.put(req.getAdId(), false);
            }

            @Override
            public void onRenderFail() {

            }


        });

        // Stored before loadAD because every listener callback finds the ad by looking up this id
        // in the map, not through the local variable.
        ads.put(req.getAdId(), ad);
        configureVideo(ad);
        // Starts the asynchronous load; results arrive only through the listener above.
        ad.loadAD();
    }
}
