/*
 * Loads, bids on and shows full-screen interstitial ads through the ad SDK's unified interstitial
 * type. It keeps one SDK ad object per request key. createAd builds the ad on the current
 * activity, stores it in ads, configures video and starts loading. The SDK listener then passes
 * receive, exposure, click and close events to the AdRequest and runs the bid check once the ad is
 * ready. showAd later finds the ad by the same key, reports the win and displays it, while
 * onRequestLost reports a loss. openedFlags is shared by the open, bid-check and close callbacks,
 * so a close is passed on only after an open.
 */
package ad.banner;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.ADRewardListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import ads.bridge.ActivityHost;

import java.util.Map;

public class InterstitialAdManager2 extends AdBidNotifier {
    /**
     * SDK ad objects keyed by AdRequest.getKey(). The callbacks look the ad up by key instead of
     * capturing it, so removing an entry here changes what later callbacks see.
     */
    private final SparseArray<UnifiedInterstitialAD> ads;
    /**
     * Records, per key, whether onADOpened fired since the last bid check. A missing key reads as
     * false in SparseBooleanArray, so onADClosed skips notifyClose when no open was seen.
     */
    private final SparseBooleanArray openedFlags;

    public InterstitialAdManager2() {
        this.ads = new SparseArray();
        this.openedFlags = new SparseBooleanArray();
    }

    /**
     * Sets playback options before loading: muted autoplay, no detail page, a cover image and a
     * progress bar, with the video duration bounded between 5 and 60 as passed to the SDK.
     */
    private void configureVideo(UnifiedInterstitialAD unifiedInterstitialAD) {
        unifiedInterstitialAD.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(true).setEnableDetailPage(false).setAutoPlayPolicy(1).setNeedCoverImage(true).setNeedProgressBar(true).build());
        unifiedInterstitialAD.setMinVideoDuration(5);
        unifiedInterstitialAD.setMaxVideoDuration(60);
    }

    public void onRequestLost(final AdRequest adRequest) {
        // Passes the shared ad map and this request to the inherited loss reporting.
        reportLoss(this.ads, adRequest);
    }

    public void showAd(AdRequest adRequest, ActivityHost showParams) {
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[0], 193), DecryptStringKt.decodeString(new byte[0], 198));
        // Null when the ad never loaded, failed through onNoAD, or was already shown.
        UnifiedInterstitialAD unifiedInterstitialAD = this.ads.get(adRequest.getKey());
        // Needs both a loaded ad and a live activity from the caller; otherwise the request gets a
        // show failure and no win is reported.
        if (unifiedInterstitialAD != null && showParams != null && showParams.getActivity() != null) {
            reportWin(this.ads, adRequest);
            unifiedInterstitialAD.showFullScreenAD(showParams.getActivity());
        } else {
            adRequest.notifyShowFail(NativeStringDecoder.decodeString(new byte[0], 147), DecryptStringKt.decodeString(new byte[0], 21));
        }
        // The entry is dropped in both branches, so each stored ad can be shown at most once. For
        // example, a second showAd for the same key finds null and takes the show-fail branch.
        this.ads.remove(adRequest.getKey());
    }

    /**
     * Nothing is released here; the SDK object is closed and destroyed only in the close callback.
     */
    public void onAdCleared(AdRequest adRequest) {
    }

    public void createAd(final AdRequest adRequest) {
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[0], 217), new StringBuilder().append(NativeStringDecoder.decodeString(new byte[0], 139)).append(adRequest.getPosId()).append(AdManager2.getInstance().getActivity() == null).toString());
        // Without a usable activity the method returns without creating an ad or reporting any
        // failure to the request.
        Activity activity = AdManager2.getInstance().getActivity();
        if (activity != null && !activity.isFinishing()) {
            // Activity.isDestroyed exists only from API 17, so on older releases that check is
            // skipped and any activity that is not finishing is accepted.
            if (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed()) {
                UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adRequest.getPosId(), new UnifiedInterstitialADListener() {
                    // Runs once the ad is ready to show and first resets the opened flag. In
                    // bidding mode it registers win and loss callbacks and reports the ad's eCPM,
                    // where -1 counts as no price and is reported as a failure. Outside bidding
                    // the request is simply told it won. For example, bidding with eCPM 300 calls
                    // reportEcpm(300), and with -1 it calls reportFail.
                    public void checkBid() {
                        InterstitialAdManager2.this.openedFlags.put(adRequest.getKey(), false);
                        final UnifiedInterstitialAD unifiedInterstitialAD = (UnifiedInterstitialAD) InterstitialAdManager2.this.ads.get(adRequest.getKey());
                        if (adRequest.isBidding()) {
                            // The entry may already have been removed by showAd or onNoAD; that
                            // case is reported as a failure.
                            if (unifiedInterstitialAD == null) {
                                adRequest.reportFail("", DecryptStringKt.decodeString(new byte[0], 236));
                                return;
                            }
                            final int eCPM = unifiedInterstitialAD.getECPM();
                            adRequest.setCallback(new AdRequest.AdCallback() {
                                // Losing the auction goes through the same loss reporting as
                                // onRequestLost.
                                public void onFail() {
                                    LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[0], 55), NativeStringDecoder.decodeString(new byte[0], 245));
                                    InterstitialAdManager2.this.reportLoss(InterstitialAdManager2.this.ads, adRequest);
                                }

                                public void onWin() {
                                    LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[0], 143), NativeStringDecoder.decodeString(new byte[0], 96));
                                    adRequest.notifyWin();
                                }
                            });
                            if (eCPM == -1) {
                                adRequest.reportFail("", DecryptStringKt.decodeString(new byte[0], 225));
                                return;
                            } else {
                                adRequest.reportEcpm(eCPM);
                                return;
                            }
                        }
                        adRequest.notifyWin();
                    }
                    public void onADClicked() {
                        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[0], 165), DecryptStringKt.decodeString(new byte[0], 9) + adRequest.getKey());
                        adRequest.notifyClick();
                    }
                    // Passes the close on only if an open was recorded, then clears the flag and
                    // the request's ad. The SDK object is closed and destroyed only while it is
                    // still in the map, and after showAd it no longer is.
                    public void onADClosed() {
                        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[0], 57), NativeStringDecoder.decodeString(new byte[0], 215));
                        if (InterstitialAdManager2.this.openedFlags.get(adRequest.getKey())) {
                            adRequest.notifyClose();
                        }
                        InterstitialAdManager2.this.openedFlags.delete(adRequest.getKey());
                        adRequest.clearAd();
                        UnifiedInterstitialAD unifiedInterstitialAD = (UnifiedInterstitialAD) InterstitialAdManager2.this.ads.get(adRequest.getKey());
                        if (unifiedInterstitialAD != null) {
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[0], 0), NativeStringDecoder.decodeString(new byte[0], 79));
                            unifiedInterstitialAD.close();
                            unifiedInterstitialAD.destroy();
                        }
                    }
                    public void onADExposure() {
                        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[0], 15), DecryptStringKt.decodeString(new byte[0], 176) + adRequest.getKey());
                        // Exposure also flushes the stats records kept for this request.
                        adRequest.notifyExposure();
                        StatsReporter.flushRecords(adRequest);
                    }
                    public void onADLeftApplication() {
                    }
                    public void onADOpened() {
                        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[0], 72), NativeStringDecoder.decodeString(new byte[0], 53) + adRequest.getKey());
                        // Marks the key as opened so onADClosed will call notifyClose.
                        InterstitialAdManager2.this.openedFlags.put(adRequest.getKey(), true);
                    }
                    // Notifies receive first and copies an extra-info value into the request's apk
                    // info when one is present. It then reports the apk info URL with the ad's
                    // eCPM when bidding, or the local eCPM otherwise. Last, it runs the bid check
                    // at once unless the pattern type is 2, in which case onVideoCached runs it.
                    public void onADReceive() {
                        adRequest.notifyReceive();
                        final UnifiedInterstitialAD unifiedInterstitialAD = (UnifiedInterstitialAD) InterstitialAdManager2.this.ads.get(adRequest.getKey());
                        if (!(unifiedInterstitialAD == null || unifiedInterstitialAD.getExtraInfo() == null || TextUtils.isEmpty((String) unifiedInterstitialAD.getExtraInfo().get(NativeStringDecoder.decodeString(new byte[0], 183))))) {
                            adRequest.setApkInfo(DecryptStringKt.decodeString(new byte[0], 61), (String) unifiedInterstitialAD.getExtraInfo().get(NativeStringDecoder.decodeString(new byte[0], 96)));
                        }
                        if (unifiedInterstitialAD != null) {
                            String apkInfoUrl = unifiedInterstitialAD.getApkInfoUrl();
                            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[0], 248), DecryptStringKt.decodeString(new byte[0], 215) + apkInfoUrl);
                            // The price is sent as a decimal string; for example, a local eCPM of
                            // 150 becomes "150".
                            StatsReporter.reportAsync(adRequest, apkInfoUrl, ((adRequest.isBidding() ? unifiedInterstitialAD.getECPM() : adRequest.getLocalEcpm()) + ""));
                        }
                        if (unifiedInterstitialAD != null && unifiedInterstitialAD.getAdPatternType() != 2) {
                            checkBid();
                        }
                    }
                    public void onNoAD(AdError adError) {
                        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[0], 20), NativeStringDecoder.decodeString(new byte[0], 145) + adError.getErrorCode() + DecryptStringKt.decodeString(new byte[0], 40) + adError.getErrorMsg());
                        adRequest.reportFail(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                        // Dropping the entry makes a later showAd take the show-fail branch.
                        InterstitialAdManager2.this.ads.remove(adRequest.getKey());
                    }
                    public void onRenderFail() {
                        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[0], 146), DecryptStringKt.decodeString(new byte[0], 58) + adRequest.getKey());
                    }
                    public void onRenderSuccess() {
                        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[0], 68), NativeStringDecoder.decodeString(new byte[0], 188) + adRequest.getKey());
                    }
                    public void onVideoCached() {
                        // For pattern type 2 this is the only path to checkBid. For other types,
                        // if the SDK also reports caching, checkBid runs a second time.
                        checkBid();
                    }
                });
                // Stored before loading so that every listener callback, including onADReceive,
                // can find the ad by key.
                this.ads.put(adRequest.getKey(), unifiedInterstitialAD);
                configureVideo(unifiedInterstitialAD);
                unifiedInterstitialAD.loadFullScreenAD();
                unifiedInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    public void onVideoComplete() {
                        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[0], 160), NativeStringDecoder.decodeString(new byte[0], 79));
                    }
                    public void onVideoError(AdError adError) {
                        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[0], 108), NativeStringDecoder.decodeString(new byte[0], 129) + adError.getErrorCode() + DecryptStringKt.decodeString(new byte[0], 20) + adError.getErrorMsg());
                    }
                    public void onVideoInit() {
                        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[0], 186), NativeStringDecoder.decodeString(new byte[0], 12));
                    }
                    public void onVideoLoading() {
                        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[0], 159), DecryptStringKt.decodeString(new byte[0], 8));
                    }
                    public void onVideoPageClose() {
                        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[0], 215), DecryptStringKt.decodeString(new byte[0], 154));
                    }
                    public void onVideoPageOpen() {
                        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[0], 188), NativeStringDecoder.decodeString(new byte[0], 160));
                    }
                    public void onVideoPause() {
                        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[0], 81), NativeStringDecoder.decodeString(new byte[0], 69));
                    }
                    public void onVideoReady(long j) {
                        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[0], 196), DecryptStringKt.decodeString(new byte[0], 143) + j);
                    }
                    public void onVideoStart() {
                        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[0], 6), DecryptStringKt.decodeString(new byte[0], 64));
                    }
                });
                unifiedInterstitialAD.setRewardListener(new ADRewardListener() {
                    public void onReward(Map<String, Object> map) {
                        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[0], 46), NativeStringDecoder.decodeString(new byte[0], 82) + map.get(DecryptStringKt.decodeString(new byte[0], 1)));
                        // Any reward callback sets the request's reward to 1, whatever the map
                        // holds; the map is only logged.
                        adRequest.setReward(1);
                    }
                });
            }
        }
    }
}
