/*
 * Routes ad lifecycle requests from the shared ad bridge to one agent object per ad format. init
 * creates the agents. loadAdSource hands a privacy-consent map to the SDK's GlobalSetting and then
 * starts ad initialization. loadAD, openAD, closeAD and clearTimeOutAd each turn the request's
 * type string into a small case index and make one agent call for it. Splash work goes through the
 * SplashAdHelper singleton, and openSplash chooses between that helper and the NativeAdOverlay
 * singleton. The agent fields are set only in init, so init must run before any request that
 * reaches one of them.
 */
package com.velmetro;

import android.app.Activity;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.lorrinor.nativecodec.NativeStringDecoder;

import ad.banner.AdInitializer;
import ad.banner.BannerAdManager;
import ad.banner.InterstitialAdManager2;
import ad.banner.InterstitialAdManager;
import ad.banner.NativeAdBinder;
import ad.banner.NativeAdLoader;
import ad.banner.NativeAdOverlay;
import ad.banner.RewardVideoLoader;
import ad.banner.SplashAdHelper;
import app.assets.crypt.LogUtil;
import ads.bridge.ActivityHost;
import ads.bridge.AdAdapter;
import ads.bridge.AdParams;
import ads.bridge.AdRequest;
import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

/**
 * Every dispatch method below matches the type the same way: a switch on the string's hashCode
 * finds the one candidate constant, and equals then confirms it, because different strings can
 * share a hash. A hash hit whose text is not equal gets the same no-match index as an unknown
 * hash. A second step then acts on the resulting index.
 */
public class GdtAdapter extends AdAdapter {
    /**
     * Decoded once, when the class is initialized, from the helper and an index argument.
     */
    public static final String TAG = DecryptStringKt.decodeString(new byte[] {}, 204);
    private static final String adapterName = DecryptStringKt.decodeString(new byte[] {}, 39);
    /**
     * Per-format agents created in init. They stay null until then, so routing a type to one of
     * them before init throws NullPointerException.
     */
    private BannerAdManager mGDTBannerAgent;
    private NativeAdBinder mGDTMsgNativeAgent;
    private NativeAdLoader mGDTNativeExpressAgent;
    private InterstitialAdManager mGDTPlaqueAgent;
    private InterstitialAdManager2 mGDTPlaqueVideoAgent;
    private RewardVideoLoader mGDTVideoAgent;

    /**
     * The body is empty, so a check request of any type is accepted and ignored.
     */
    @Override
    public void checkAD(AdRequest adRequest) {
    }

    @Override
    public void clearTimeOutAd(AdRequest adRequest) {
        // Holds the case index found by the first switch; 65535 (Character.MAX_VALUE) is the
        // no-match value, which no case in the second switch handles.
        char c;
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[] {}, 11), NativeStringDecoder.decodeString(new byte[] {}, 81));
        String type = adRequest.getType();
        // Example: a type whose hashCode is 108417 but whose text differs from the decoded
        // constant gets 65535 and falls to the default return below, the same as an unknown type.
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 68))) {
                    c = 0;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case -985760068:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 195))) {
                    c = 1;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case -895866265:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 31))) {
                    c = 2;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 108417:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 64))) {
                    c = 3;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 112202875:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 224))) {
                    c = 4;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 115328330:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 35))) {
                    c = 5;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 433879839:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 236))) {
                    c = 6;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            default:
                c = 65535;
                break;
        }
        // Each index leads to exactly one call and then returns. Unmatched types return without
        // doing anything and without an error.
        switch (c) {
            case 0:
                this.mGDTBannerAgent.show(adRequest);
                return;
            case 1:
                this.mGDTPlaqueAgent.reload(adRequest);
                return;
            case 2:
                // Splash state lives in a singleton rather than in a field of this adapter, so
                // this branch works even before init.
                SplashAdHelper.getInstance().onBidLost(adRequest);
                return;
            case 3:
                this.mGDTMsgNativeAgent.releaseAd(adRequest);
                return;
            case 4:
                this.mGDTVideoAgent.showAd(adRequest);
                return;
            case 5:
                this.mGDTNativeExpressAgent.releaseAd(adRequest);
                return;
            case 6:
                this.mGDTPlaqueVideoAgent.onRequestLost(adRequest);
                return;
            default:
                return;
        }
    }

    @Override
    public void closeAD(AdRequest adRequest) {
        String type = adRequest.getType();
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[] {}, 126), DecryptStringKt.decodeString(new byte[] {}, 131) + type + DecryptStringKt.decodeString(new byte[] {}, 60) + adRequest.getIdentifier());
        // Starts at the no-match value. A hash case whose equals check fails simply breaks and
        // keeps 65535, while the default sets it again explicitly.
        char c = 65535;
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 112))) {
                    c = 3;
                    break;
                }
                break;
            case -1733298371:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 56))) {
                    c = 7;
                    break;
                }
                break;
            case -1643404568:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 35))) {
                    c = 1;
                    break;
                }
                break;
            case -1396342996:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 229))) {
                    c = 2;
                    break;
                }
                break;
            case -985760068:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 32))) {
                    c = 6;
                    break;
                }
                break;
            case -895866265:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 135))) {
                    c = 0;
                    break;
                }
                break;
            case 108417:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 158))) {
                    c = 5;
                    break;
                }
                break;
            case 112202875:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 208))) {
                    c = '\t';
                    break;
                }
                break;
            case 115328330:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 27))) {
                    c = 4;
                    break;
                }
                break;
            case 433879839:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 6))) {
                    c = '\b';
                    break;
                }
                break;
            case 2027751386:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 148))) {
                    c = '\n';
                    break;
                }
                break;
            default:
                c = 65535;
                break;
        }
        // Nested tests stand in for a switch. 0 goes to the splash bid-won call at the bottom, 2
        // to the banner destroy, and 5, 8 and 6 to their agents. Every other index, including 1,
        // 3, 4, 7, 9, 10 and 65535, returns with no action. Example: c = 7 fails the tests for 0,
        // 2, 5 and 8, then c != 6 is true, so the method returns.
        if (c != 0) {
            if (c != 2) {
                if (c == 5) {
                    this.mGDTMsgNativeAgent.reportExposure(adRequest);
                    return;
                } else if (c == '\b') {
                    this.mGDTPlaqueVideoAgent.onAdCleared(adRequest);
                    return;
                } else if (c != 6) {
                    return;
                } else {
                    this.mGDTPlaqueAgent.closeAd(adRequest);
                    return;
                }
            }
            // Reached only when c is 2, because every nonzero value other than 2 returns inside
            // the inner chain.
            this.mGDTBannerAgent.destroy2(adRequest);
            return;
        }
        SplashAdHelper.getInstance().onBidWon(adRequest);
    }

    @Override // ads.bridge.AdAdapter
    public String getName() {
        // Decodes the name anew on each call instead of reading a cached field.
        return DecryptStringKt.decodeString(new byte[] {}, 102);
    }

    @Override
    public boolean init(Activity activity) {
        // The base class setup runs before any agent exists.
        super.init(activity);
        // Creates a new agent for each format, so calling init again replaces every agent and
        // drops whatever the earlier instances held.
        this.mGDTVideoAgent = new RewardVideoLoader();
        this.mGDTNativeExpressAgent = new NativeAdLoader();
        this.mGDTMsgNativeAgent = new NativeAdBinder();
        this.mGDTPlaqueAgent = new InterstitialAdManager();
        this.mGDTPlaqueVideoAgent = new InterstitialAdManager2();
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[] {}, 113), NativeStringDecoder.decodeString(new byte[] {}, 141));
        this.mGDTBannerAgent = new BannerAdManager();
        // Returns true unconditionally; nothing in this body can report failure.
        return true;
    }

    @Override
    public void loadAD(AdRequest adRequest) {
        char c;
        String type = adRequest.getType();
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 97), NativeStringDecoder.decodeString(new byte[] {}, 29) + type);
        switch (type.hashCode()) {
            case -1733298371:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 187))) {
                    c = 0;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case -1396342996:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 140))) {
                    c = 1;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case -985760068:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 152))) {
                    c = 2;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case -895866265:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 84))) {
                    c = 3;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 108417:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 144))) {
                    c = 4;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 3091780:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 242))) {
                    c = 5;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 112202875:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 239))) {
                    c = 6;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 115328330:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 203))) {
                    c = 7;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 433879839:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 113))) {
                    c = '\b';
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 2027751386:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 43))) {
                    c = '\t';
                    break;
                } else {
                    c = 65535;
                    break;
                }
            default:
                c = 65535;
                break;
        }
        // Several indices share one agent. 0 and 8 both create an interstitial video ad, 4 and 5
        // both load through the native binder, and 6 and 9 both queue a reward video. Example: c =
        // 9 fails the tests for 0/8, 1, 2 and 3, then fails 4/5, and c != 6 && c != 9 is false, so
        // queueAd runs. The no-match value passes every test and does nothing.
        if (c == 0 || c == 8) {
            this.mGDTPlaqueVideoAgent.createAd(adRequest);
        } else if (c == 1) {
            this.mGDTBannerAgent.refresh(adRequest);
        } else if (c == 2) {
            this.mGDTPlaqueAgent.loadAd(adRequest);
        } else if (c != 3) {
            if (c == 4 || c == 5) {
                this.mGDTMsgNativeAgent.loadAd(adRequest);
            } else if (c != 6 && c != 9) {
                if (c == 7) {
                    this.mGDTNativeExpressAgent.loadAd(adRequest);
                }
            } else {
                this.mGDTVideoAgent.queueAd(adRequest);
            }
        } else {
            SplashAdHelper.getInstance().loadSplash(adRequest);
        }
    }

    @Override
    public void loadAdSource(AdParams adParams) {
        // Holds a single key mapped to false. The map is passed to the SDK's global privacy
        // setting.
        Map<String, Boolean> hashMap = new HashMap<>();
        hashMap.put(DecryptStringKt.decodeString(new byte[] {}, 81), false);
        // Runs before AdInitializer.initAds, so the setting is already applied when initialization
        // is called.
        GlobalSetting.setAgreeReadPrivacyInfo(hashMap);
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[] {}, 164), NativeStringDecoder.decodeString(new byte[] {}, 144));
        // Only the secondary value from the params reaches the initializer.
        AdInitializer.initAds(adParams.getSecondary());
    }

    @Override
    public boolean onBackPressed() {
        // The non-short-circuit | reads both flags every time. The result is true while the splash
        // helper reports a loaded ad or the overlay reports that it is loading, and false only
        // when both are false.
        return SplashAdHelper.getInstance().adLoaded | NativeAdOverlay.getInstance().loading;
    }

    @Override
    public void openAD(AdRequest adRequest, ActivityHost activityHost) {
        char c;
        String type = adRequest.getType();
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[] {}, 170), NativeStringDecoder.decodeString(new byte[] {}, 73) + type + NativeStringDecoder.decodeString(new byte[] {}, 163) + adRequest.getIdentifier());
        switch (type.hashCode()) {
            case -1733298371:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 44))) {
                    c = 0;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case -1396342996:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 106))) {
                    c = 1;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case -985760068:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 94))) {
                    c = 2;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case -895866265:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 241))) {
                    c = 3;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 112202875:
                if (type.equals(DecryptStringKt.decodeString(new byte[] {}, 86))) {
                    c = 4;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 433879839:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 52))) {
                    c = 5;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 2027751386:
                if (type.equals(NativeStringDecoder.decodeString(new byte[] {}, 16))) {
                    c = 6;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            default:
                c = 65535;
                break;
        }
        // 0 and 5 share the interstitial video agent, and 4 and 6 share the reward video agent.
        // Index 3 shows the splash ad the helper has cached. Example: c = 6 fails the tests for
        // 0/5, 1, 2 and 3, then matches c == 6, so showAdWithActivity runs. Unmatched types fall
        // through every branch with no action.
        if (c == 0 || c == 5) {
            // The activity host goes to the agent together with the request, so the agent shows
            // the ad in the host the caller supplies.
            this.mGDTPlaqueVideoAgent.showAd(adRequest, activityHost);
        } else if (c == 1) {
            this.mGDTBannerAgent.showInContainer(adRequest, activityHost);
        } else if (c == 2) {
            this.mGDTPlaqueAgent.showAd(adRequest, activityHost);
        } else if (c == 3) {
            SplashAdHelper.getInstance().showCached(adRequest, activityHost);
        } else if (c == 4 || c == 6) {
            this.mGDTVideoAgent.showAdWithActivity(adRequest, activityHost);
        }
    }

    @Override
    public void openSplash(String str, String str2, String str3, String str4) {
        // equals is called on str4, so a null str4 throws NullPointerException, while a
        // non-matching value takes the overlay path below.
        if (str4.equals(NativeStringDecoder.decodeString(new byte[] {}, 198))) {
            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 133), NativeStringDecoder.decodeString(new byte[] {}, 166));
            // The first three strings pass unchanged, in the same order, to whichever singleton is
            // chosen.
            SplashAdHelper.getInstance().loadAd(str, str2, str3);
            return;
        }
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 28), NativeStringDecoder.decodeString(new byte[] {}, 241));
        // Reached for every str4 that does not match, including an empty one.
        NativeAdOverlay.getInstance().loadAd(str, str2, str3);
    }
}
