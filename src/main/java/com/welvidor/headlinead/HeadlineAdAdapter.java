/*
 * Routes each ad request, keyed by its type string, to the loader or manager that handles that ad
 * format, across the load, show, close and timeout-cleanup stages. The seven per-format loader
 * fields are created in init, while the splash paths go through shared singletons reached via
 * getInstance. Each dispatching method first switches on the type's hashCode and confirms the
 * match with equals against a decoded constant, which gives a branch index, and then a second
 * switch on that index calls the handler. The branch numbering differs from one method to the
 * next, so a given index means something different in each method. init must run before any
 * dispatching method, because until then the loader fields are null.
 */
package com.welvidor.headlinead;

import android.app.Activity;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.Inspent;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.velmetro.DeviceInfo;

import app.util.codec.DecryptStringKt;
import ads.bridge.ActivityHost;
import ads.bridge.AdAdapter;
import ads.bridge.AdParams;
import ads.bridge.AdRequest;
import app.assets.crypt.LogUtil;
import ads.channel.nativead.AdSdkInitializer;
import ads.channel.nativead.DrawAdLoader;
import ads.channel.nativead.ExpressAdLoader;
import ads.channel.nativead.FeedAdLoader;
import ads.channel.nativead.FullScreenVideoLoader;
import ads.channel.nativead.NativeAdController;
import ads.channel.nativead.NativeAdManager;
import ads.channel.nativead.RewardVideoLoader;
import ads.channel.nativead.SplashAdManager;
import ads.channel.nativead.SplashManager;
import app.adapters.toutiao.ExpressBannerManager;

/**
 * Adapter for a single ad channel. It holds one loader per ad format, and its lifecycle overrides
 * are driven by the AdRequest type. State is kept per adapter instance, except the splash and
 * native-controller state, which lives in singletons shared with any other caller.
 */
public class HeadlineAdAdapter extends AdAdapter {


    /**
     * Tag passed to every LogUtil.logDebug call in this adapter.
     */
    public static String TAG = "ad-headline";
    //设置编辑器
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;

    /**
     * Decoded once, when the class is initialised, because it is a static final field.
     */
    public final static String adapterName = NativeStringDecoder.decodeString(new byte[]{}, 152);
    /**
     * These seven loaders stay null until init runs. A dispatch method called earlier will throw a
     * NullPointerException when its chosen branch reaches one of them.
     */
    private RewardVideoLoader mHeadlineVideo; //激励视频
    private FeedAdLoader mHeadlineMsgNative;   //信息流广告
    private FullScreenVideoLoader mHeadlinePlaqueVideo;  //插屏
    private NativeAdManager mHeadlineNative; //信息流
    private ExpressAdLoader headlineMsgModel;
    private DrawAdLoader headlineDraw;
    private ExpressBannerManager headlineBanner;


    /**
     * Decodes the channel name on each call rather than reading a cached value.
     */
    @Override
    public String getName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 120);
    }

    /**
     * Hands SDK setup to the AdSdkInitializer singleton, using the secondary value from the
     * params, and logs the device IMEI first. Nothing here depends on init, so it can run before
     * the loaders exist.
     */
    @Override
    public void loadAdSource(AdParams adParams) {

        LogUtil.logDebug(TAG, NativeStringDecoder.decodeString(new byte[]{}, 87)+DeviceInfo.getImei());
        AdSdkInitializer.getInstance().init(adParams.getSecondary());

    }

    /**
     * Creates a fresh set of per-format loaders and then calls the base init with the activity.
     * Calling it again replaces every loader, so any ad still held by the old instances is no
     * longer reachable through this adapter. It returns true without checking the result of
     * super.init.
     */
    @Override
    public boolean init(Activity activity) {

        mHeadlineVideo = new RewardVideoLoader();
        mHeadlineMsgNative =new FeedAdLoader();
        mHeadlinePlaqueVideo = new FullScreenVideoLoader();
        mHeadlineNative = new NativeAdManager();
        headlineMsgModel = new ExpressAdLoader();
        headlineDraw = new DrawAdLoader();
        headlineBanner = new ExpressBannerManager();
        super.init(activity);
        return true;
    }


    /**
     * Returns true while a splash is loading or while the native controller reports a loaded ad,
     * presumably so the back press is consumed. The single | evaluates both singleton flags every
     * time, not only when the first one is false.
     */
    @Override
    public boolean onBackPressed() {
        return SplashManager.getInstance().isLoading | NativeAdController.getInstance().adLoaded;
    }

    /**
     * Left empty here; requests that reach it have no effect in this adapter.
     */
    @Override
    public void checkAD(AdRequest adRequest) {

    }

    /**
     * Releases a timed-out ad for seven of the request types. A type that matches no case is
     * ignored without any report.
     */
    @Override
    public void clearTimeOutAd(AdRequest adRequest) {
        String adType = adRequest.getType();

        // Pick a branch by the type's hash, then confirm it with equals
        int branch = 5;
        // adType.hashCode throws a NullPointerException if getType returned null. A hash can be
        // shared by different strings, so equals decides the match. For example, a type with hash
        // 108417 that is not equal to the decoded constant ends with branch -1.
        switch (adType.hashCode()) {
            case -1396342996:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 57)) ? 0 : -1;
                break;
            case -985760068:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 254)) ? 1 : -1;
                break;
            case -895866265:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 178)) ? 2 : -1;
                break;
            case 108417:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 249)) ? 3 : -1;
                break;
            case 112202875:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 134)) ? 4 : -1;
                break;
            case 115328330:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 71)) ? 5 : -1;
                break;
            case 433879839:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 152)) ? 6 : -1;
                break;
            // Every path through the first switch assigns branch, so an unknown hash and a failed
            // equals both end up at -1.
            default:
                branch = -1;
                break;
        }

        switch (branch) {
            case 0:
                headlineBanner.releaseAd(adRequest);
                break;
            // Two distinct types, indices 1 and 6, both release through the same full-screen video
            // loader.
            case 1:
            case 6:
                mHeadlinePlaqueVideo.releaseAd(adRequest);
                break;
            case 2:
                SplashManager.getInstance().releaseCachedAd(adRequest);
                break;
            case 3:
                mHeadlineMsgNative.removeAd(adRequest);
                break;
            case 4:
                mHeadlineVideo.discardAd(adRequest);
                break;
            case 5:
                headlineMsgModel.releaseAd(adRequest);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the splash manager when orientation equals the decoded constant, and otherwise asks the
     * native controller for an ad with the same slot, appid and key. A null orientation throws a
     * NullPointerException instead of falling back to the else branch.
     */
    @Override
    public void openSplash(String slot, String appid, String key, String orientation) {
        if (orientation.equals(DecryptStringKt.decodeString(new byte[]{}, 140))) {
            SplashAdManager.getInstance().showSplash(slot, appid, key);
        } else {
            NativeAdController.getInstance().requestAd(slot, appid, key);
        }
    }


    /**
     * Entry point for requesting an ad. Of all the dispatch methods, it is the only one that
     * reports a failure back to the request when the type is unrecognised.
     */
    @Override
    public void loadAD(AdRequest adRequest) {

        String adType = adRequest.getType();
        // Records the slot and type before dispatch, so this runs even for types that are later
        // rejected by notifyFailure.
        Inspent.setAdStyle(adRequest.getSlot(), adRequest.getType());
        // Logs the type, position and count of each request so a load can be traced.
        LogUtil.logDebug(TAG, DecryptStringKt.decodeString(new byte[]{}, 57) + adType + DecryptStringKt.decodeString(new byte[]{}, 30) + adRequest.getPosition() + NativeStringDecoder.decodeString(new byte[]{}, 208) + adRequest.getCount());

        // Pick a branch by the type's hash, then confirm it with equals
        int branch = 5;
        // Twelve hashes are checked here. The cleanup method checks seven of them, and those that
        // overlap map to different branch numbers.
        switch (adType.hashCode()) {
            case -2143881299:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 29)) ? 0 : -1;
                break;
            case -1733298371:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 121)) ? 1 : -1;
                break;
            case -1643404568:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 235)) ? 2 : -1;
                break;
            case -1396342996:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 79)) ? 3 : -1;
                break;
            case -985760068:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 248)) ? 4 : -1;
                break;
            case -895866265:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 137)) ? 5 : -1;
                break;
            case 108417:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 62)) ? 6 : -1;
                break;
            case 3091780:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 179)) ? 7 : -1;
                break;
            case 112202875:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 179)) ? 8 : -1;
                break;
            case 115328330:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 40)) ? 9 : -1;
                break;
            case 433879839:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 202)) ? 10 : -1;
                break;
            case 2027751386:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 170)) ? 11 : -1;
                break;
            // A hash outside this list and a hash that matches but fails equals both end at -1,
            // and so reach the failure callback below.
            default:
                branch = -1;
                break;
        }

        // The second switch maps each index to one loader. Index 0 calls notifyAdShown on the
        // native manager instead of starting a load.
        switch (branch) {

            case 0:
                mHeadlineNative.notifyAdShown(adRequest);
                break;

            // These two types are accepted but do nothing. Because they avoid the default branch,
            // no failure is reported and the caller receives no callback from this method.
            case 1:
            case 11:
                break;

            case 2:
                mHeadlineNative.loadFeedAd(adRequest);
                break;

            case 3:
                headlineBanner.requestAd(adRequest);
                break;

            case 4:
            case 10:
                mHeadlinePlaqueVideo.loadAd(adRequest);
                break;

            case 5:
                SplashManager.getInstance().requestSplash(adRequest);
                break;

            case 6:
                mHeadlineMsgNative.loadAd(adRequest);
                break;

            case 7:
                headlineDraw.loadAd(adRequest);
                break;

            case 8:
                mHeadlineVideo.loadAd(adRequest);
                break;

            case 9:
                headlineMsgModel.loadAd(adRequest);
                break;

            // Reached only when branch is -1. It notifies the request of failure for its own slot
            // with a decoded message.
            default:
                adRequest.notifyFailure(adRequest.getSlot(), DecryptStringKt.decodeString(new byte[]{}, 219));
                break;
        }
    }


    /**
     * Shows a previously requested ad in the given host. Indices 4, 5 and 10 are computed but have
     * no case, so those types are not shown here.
     */
    @Override
    public void openAD(AdRequest adRequest, ActivityHost showActivity) {

        String adType = adRequest.getType();
        LogUtil.logDebug(TAG, DecryptStringKt.decodeString(new byte[]{}, 233) + adType + DecryptStringKt.decodeString(new byte[]{}, 3) + adRequest.getId());

        // Pick a branch by the type's hash, then confirm it with equals
        int branch = 3;
        // For the same types as loadAD, the equals check yields different indices here. For
        // example, hash -895866265 gives 5 in loadAD and 0 here, and both route to SplashManager.
        switch (adType.hashCode()) {
            case -2143881299:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 56)) ? 3 : -1;
                break;
            case -1733298371:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 134)) ? 6 : -1;
                break;
            case -1643404568:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 200)) ? 1 : -1;
                break;
            case -1396342996:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 73)) ? 2 : -1;
                break;
            case -985760068:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 133)) ? 7 : -1;
                break;
            case -895866265:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 83)) ? 0 : -1;
                break;
            case 108417:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 23)) ? 5 : -1;
                break;
            case 112202875:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 92)) ? 9 : -1;
                break;
            case 115328330:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 222)) ? 4 : -1;
                break;
            case 433879839:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 198)) ? 8 : -1;
                break;
            case 2027751386:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 153)) ? 10 : -1;
                break;
            default:
                branch = -1;
                break;
        }

        // Index 3 calls loadNativeAd on the native manager rather than a show method. The show
        // path of that type therefore performs a load with the host.
        switch (branch) {

            case 0:
                SplashManager.getInstance().showAd(adRequest, showActivity);
                break;

            case 1:
                mHeadlineNative.showAd(adRequest, showActivity);
                break;

            case 2:
                headlineBanner.showAd(adRequest, showActivity);
                break;

            case 3:
                mHeadlineNative.loadNativeAd(adRequest, showActivity);
                break;

            case 6:
                mHeadlineNative.renderBanner(adRequest, showActivity);
                break;

            case 7:
            case 8:
                mHeadlinePlaqueVideo.showAd(adRequest, showActivity);
                break;

            case 9:
                mHeadlineVideo.showAd(adRequest, showActivity);
                break;

            // Any unmatched type, and indices 4, 5 and 10, end here with no call and no failure
            // notice.
            default:
                break;
        }
    }

    /**
     * Tears down a shown or pending ad by type. Apart from logging, unmatched types have no
     * effect.
     */
    @Override
    public void closeAD(AdRequest adRequest) {
        String adType = adRequest.getType();
        LogUtil.logDebug(TAG, DecryptStringKt.decodeString(new byte[]{}, 218) + adType + DecryptStringKt.decodeString(new byte[]{}, 141) + adRequest.getId());

        // Pick a branch by the type's hash, then confirm it with equals
        int branch = 8;
        // This switch checks the same twelve hashes as loadAD, so every type that can be loaded
        // also has a close route. The numbering, however, matches openAD, with 10 and 11 added.
        switch (adType.hashCode()) {
            case -2143881299:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 234)) ? 3 : -1;
                break;
            case -1733298371:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 208)) ? 6 : -1;
                break;
            case -1643404568:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 34)) ? 1 : -1;
                break;
            case -1396342996:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 215)) ? 2 : -1;
                break;
            case -985760068:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 20)) ? 7 : -1;
                break;
            case -895866265:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 226)) ? 0 : -1;
                break;
            case 108417:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 127)) ? 5 : -1;
                break;
            case 3091780:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 183)) ? 10 : -1;
                break;
            case 112202875:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 71)) ? 9 : -1;
                break;
            case 115328330:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 46)) ? 4 : -1;
                break;
            case 433879839:
                branch = adType.equals(DecryptStringKt.decodeString(new byte[]{}, 72)) ? 8 : -1;
                break;
            case 2027751386:
                branch = adType.equals(NativeStringDecoder.decodeString(new byte[]{}, 21)) ? 11 : -1;
                break;
            default:
                branch = -1;
                break;
        }

        // Index 4 calls handleLoadFailure on the express loader and index 1 calls reportAdResult,
        // so closing those types goes through result handling rather than a plain close.
        switch (branch) {

            case 0:
                SplashManager.getInstance().destroyAd(adRequest);
                break;

            case 1:
                mHeadlineNative.reportAdResult(adRequest);
                break;

            case 2:
                headlineBanner.closeAd(adRequest);
                break;

            case 3:
                mHeadlineNative.destroyAd(adRequest);
                break;

            case 4:
                headlineMsgModel.handleLoadFailure(adRequest);
                break;

            case 5:
                mHeadlineMsgNative.cancelLoad(adRequest);
                break;

            case 6:
                mHeadlineNative.closeAd(adRequest);
                break;

            // Both full-screen types close through the one plaque loader, matching how they were
            // loaded and shown.
            case 7:
            case 8:
                mHeadlinePlaqueVideo.closeAd(adRequest);
                break;

            case 9:
                mHeadlineVideo.removeAd(adRequest);
                break;

            case 10:
                headlineDraw.release(adRequest);
                break;

            // Index 11 and -1 both end here without a call.
            default:
                break;
        }
    }


}
