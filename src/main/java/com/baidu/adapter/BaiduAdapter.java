/*
 * Routes ad requests for one network to six per-format loader objects, choosing the loader by
 * comparing the request's type string with decoded constants. init must run first because it
 * creates the loaders that loadAD, clearTimeOutAd, openAD and closeAD call, and those fields stay
 * null until then. loadAdSource starts the SDK separately from the secondary parameter. Three
 * formats are loaded after a 500 ms delay through HandlerUtil, the others at once. An unmatched
 * type fails the request on load and reports an error on open.
 */
package com.baidu.adapter;

import android.app.Activity;

import com.lorrinor.nativecodec.NativeStringDecoder;

import ad.reward.BaiduFeedLoader;
import ad.reward.BaiduExpressLoader;
import ad.reward.BaiduSplashAd;
import ad.reward.ExpressInterstitialManager;
import ad.reward.FullScreenAdManager;
import ad.reward.RewardVideoLoader;
import app.ad.reward.BaiduSdkInitializer;
import ad.reward.SplashAdManager;
import ads.bridge.ActivityHost;
import ads.bridge.AdParams;
import ads.bridge.AdRequest;
import ads.bridge.AdAdapter;
import app.assets.crypt.HandlerUtil;
import app.log2.Logger2;
import app.util.codec.DecryptStringKt;

public class BaiduAdapter extends AdAdapter {
    /**
     * Log tag for every warning this adapter writes except the one in closeAD.
     */
    public static String TAG = "ad-baidu";

    /**
     * One loader per ad format, all created together in init.
     */
    private BaiduFeedLoader baiduNative ;
    private BaiduSplashAd baiduSplash;
    private ExpressInterstitialManager baiduPlaque;
    private RewardVideoLoader baiduRewardVideo;
    private FullScreenAdManager baiduPlaqueVideo;
    private BaiduExpressLoader baiduNativeModel;
    private boolean inited;


    @Override
    public boolean init(Activity context) {
        // Each init call replaces all six loaders with new instances, so any state held by earlier
        // ones is dropped.
        baiduNative = new BaiduFeedLoader() ;
        baiduSplash =new BaiduSplashAd() ;
        baiduPlaque = new ExpressInterstitialManager() ;
        baiduRewardVideo = new RewardVideoLoader() ;
        baiduPlaqueVideo = new FullScreenAdManager() ;
        baiduNativeModel = new BaiduExpressLoader() ;
        // The loaders are created before super.init, so they already exist if the base class calls
        // back into this adapter during init.
        super.init(context);
        return true;
    }

    @Override
    public void loadAD(AdRequest adParam) {
        // A null type would throw at the first equals call, because each comparison is made on
        // adType.
        String adType = adParam.getType() ;

        Logger2.logWarningText(TAG, NativeStringDecoder.decode(new byte[]{}, 230) + adType);
        if (adType.equals(DecryptStringKt.decrypt(new byte[]{}, 138))) {
            baiduNative.loadFeed(adParam);
        } else if (adType.equals(NativeStringDecoder.decode(new byte[]{}, 65))) {
            // The splash, reward video and full-screen loads are posted 500 ms later instead of
            // running on this call, so loadAD returns before they begin.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    baiduSplash.loadAd(adParam);
                }
            },500);
        } else if (adType.equals(DecryptStringKt.decrypt(new byte[]{}, 178))) {
            baiduPlaque.loadAd(adParam);
        } else if (adType.equals(DecryptStringKt.decrypt(new byte[]{}, 112))) {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    baiduRewardVideo.loadAd(adParam);
                }
            },500);
        } else if (adType.equals(DecryptStringKt.decrypt(new byte[]{}, 76))) {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    baiduPlaqueVideo.loadAd(adParam);
                }
            },500);
        } else if (adType.equals(NativeStringDecoder.decode(new byte[]{}, 176))) {
            baiduNativeModel.loadAd(adParam);
        } else {
            // Only an unmatched type fails the request here, with an empty first argument.
            adParam.fail("", NativeStringDecoder.decode(new byte[]{}, 209));
        }

    }
    @Override
    public void openSplash( String activityName  ,  String adSlotId , String appId ,String bundle){
        Logger2.logWarningText(TAG, NativeStringDecoder.decode(new byte[]{}, 164) + activityName);
        // This path uses the SplashAdManager singleton rather than the baiduSplash field, and
        // passes on neither the bundle argument nor any request object.
        SplashAdManager.getInstance().showSplash(activityName ,adSlotId,appId);
    }

    @Override
    public void clearTimeOutAd(AdRequest adParam) {
        // Each type gets its own cleanup call on the matching loader. A type that matches none of
        // the constants is ignored without logging or failing.
        String adType = adParam.getType() ;
        if (adType.equals(DecryptStringKt.decrypt(new byte[]{}, 187))) {
            baiduSplash.handleLoadError(adParam);
        } else if (adType.equals(DecryptStringKt.decrypt(new byte[]{}, 241))) {
            baiduNative.updateCache(adParam) ;
        } else if (adType.equals(DecryptStringKt.decrypt(new byte[]{}, 76))) {
            baiduPlaque.releaseAd(adParam);
        } else if (adType.equals(DecryptStringKt.decrypt(new byte[]{}, 82))) {
            baiduRewardVideo.onBidFailed(adParam);
        } else if (adType.equals(DecryptStringKt.decrypt(new byte[]{}, 146))) {
            baiduPlaqueVideo.retryAd(adParam);
        } else if (adType.equals(NativeStringDecoder.decode(new byte[]{}, 206))) {
            baiduNativeModel.updateCache( adParam);
        }

    }

    @Override
    public void openAD(AdRequest adParam , ActivityHost activity) {
        String adType = adParam.getType() ;
        // Logs the requested type together with the request's extras before dispatching.
        Logger2.logWarningText(TAG, NativeStringDecoder.decode(new byte[]{}, 197) + adType
                + NativeStringDecoder.decode(new byte[]{}, 24) + adParam.getExtras());

        if (adType.equals(DecryptStringKt.decrypt(new byte[]{}, 50))) {
            baiduSplash.showSplash(adParam,activity);
        } else if (adType.equals(DecryptStringKt.decrypt(new byte[]{}, 142))) {
            baiduPlaque.showAd(adParam ,activity );
        } else if (adType.equals(NativeStringDecoder.decode(new byte[]{}, 235))) {
            // Reward video shows whatever that loader already cached for the request and is not
            // given the host activity, unlike splash and interstitial.
            baiduRewardVideo.showCachedAd(adParam);
        } else if (adType.equals(DecryptStringKt.decrypt(new byte[]{}, 52))) {
            baiduPlaqueVideo.showAd(adParam);
        } else if (adType.equals(DecryptStringKt.decrypt(new byte[]{}, 85))) {
            // nothing to open for this type
        } else {
            // Unknown types are reported through error, whereas loadAD uses fail for the same
            // case.
            adParam.error("", NativeStringDecoder.decode(new byte[]{}, 21));
        }

    }
    /**
     * Does nothing for any request type.
     */
    @Override
    public void checkAD(AdRequest adParam) {
    }

    @Override
    public String getName() {
        // The name is decoded again on every call rather than being stored.
        return DecryptStringKt.decrypt(new byte[]{}, 44) ;
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, whatever ad is showing.
        return false;
    }

    @Override
    public void loadAdSource(AdParams param) {
        Logger2.logWarningText(TAG, DecryptStringKt.decrypt(new byte[]{}, 57)) ;

        // SDK setup depends only on the secondary value of the parameters and does not need init
        // to have run.
        BaiduSdkInitializer.initSdk(param.getSecondary());
    }

    /**
     * Decoded once, when the class is initialized.
     */
    private static final String adapterName = NativeStringDecoder.decode(new byte[]{}, 132)    ;

    @Override
    public void closeAD(AdRequest adParam) {
        String type =  adParam.getType() ;
        // Only one type is acted on, by scheduling a check on the feed loader. Every other type
        // just writes a warning under a decoded tag rather than TAG.
        if (type.equals(NativeStringDecoder.decode(new byte[]{}, 174))) {
            baiduNative.scheduleCheck(adParam) ;
        } else {
            Logger2.logWarningText(DecryptStringKt.decrypt(new byte[]{}, 202) ,
                    DecryptStringKt.decrypt(new byte[]{}, 50)) ;
        }

    }
}
