/*
 * Loads, caches and shows reward-video ads through the TTAdSdk ad manager for an AdRequest. loadAd
 * builds an AdSlot from the request, the screen size and an optional JSON setting, then asks the
 * SDK to load; each loaded ad is stored in adCache under the request id. showAd later takes the ad
 * from that cache, attaches show and download listeners and plays it on the UI thread. removeAd
 * and discardAd drop the cache entry, and discardAd, like the bidding fail callback, first reports
 * a loss to the ad. The first loadAd call only measures the screen and re-posts itself, so the
 * image size is set before any slot is built.
 */
package ads.channel.nativead;

import app.milaria.RemoteConfigLoader;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.Inspent;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.velmetro.DeviceInfo;

import app.assets.crypt.IntPair;
import app.assets.crypt.LogUtil;
import app.assets.crypt.DeviceInfoHelper;
import app.config2.SplashConfig;
import app.settings.remote.RemoteSettings;
import app.util.codec.DecryptStringKt;
import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoLoader extends PlaceholderHolder {
    /**
     * Screen size in pixels from initAdSize, passed to setImageAcceptedSize; both stay 0 until the
     * first loadAd call runs initAdSize.
     */
    public int imageWidth, imageHeight;
    /**
     * Counts verbose requests between prime-rit applications. With a threshold of 3 the count goes
     * 1 and 2, and those two requests are skipped; on the third it reaches 3, which is not below
     * 3, so the prime rit is applied and the count resets to 0.
     */
    public int retryCount;
    /**
     * The first code id seen while the control value is 1. It is kept for all later requests, even
     * ones that carry another code id.
     */
    public String primeRit;
    /**
     * One flag shared by every show through this instance: set by onVideoComplete, overwritten by
     * onRewardVerify, read by onAdClose and onSkippedVideo, and cleared only in onAdClose when it
     * was true.
     */
    public boolean rewarded = false;
    /**
     * Request id to loaded ad. A null ad can be stored here, and showAd treats a null entry as not
     * loaded.
     */
    public final SparseArray<TTRewardVideoAd> adCache = new SparseArray<>();

    /**
     * Counts loadAd calls, so only the first one is deferred.
     */
    public int requestCount = 0;

    @Override
    public void loadAd(AdRequest request) {
        // 首次调用先获取屏幕尺寸，2秒后再请求
        requestCount++;
        // First call only: measure the screen, then re-enter loadAd with the same request after
        // 2000 ms. new Handler() binds to the calling thread's Looper, so this thread must have
        // one. On the re-entry requestCount is 2, and the load proceeds.
        if (requestCount == 1) {
            initAdSize();
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            loadAd(request);
                        }
                    }
                    , 2000);
            return;
        }


        // The SDK is asked for orientation value 2 when the color level is 0 and value 1
        // otherwise.
        int screenOrientaion = SplashConfig.getInstance().getColorLevel() == 0
                ? 2
                : 1;


        // The media extra JSON carries the show id and the token value. A JSONException is only
        // printed, so the slot keeps whatever fields were put before the failure.
        JSONObject extra = new JSONObject();
        try {
            extra.put(DecryptStringKt.decodeString(new byte[]{}, 119), request.getShowId());
            extra.put(DecryptStringKt.decodeString(new byte[]{}, 192), request.getTokenValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 54) + extra.toString());

        // The builder stays unbuilt until the block below has had the chance to add prime-rit and
        // load-sequence fields.
        AdSlot.Builder adSlot = new AdSlot.Builder()
                .setCodeId(request.getCodeId()) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(imageWidth, imageHeight)
                .setUserID(DeviceInfo.getImei())//用户id
                .setMediaExtra(extra.toString())
                .setOrientation(screenOrientaion)//期望视频的播放方向
                .setAdLoadType(TTAdLoadType.PRELOAD);//标注此次的广告请求用途为预加载

        // Optional JSON setting. If it is empty or absent, this whole block is skipped. A parse
        // error or a missing control value is caught by the outer catch, and the slot is then
        // built without those extra fields. A missing threshold only leaves rewardbx at 0.
        String baowang_reward = request.readSetting(DecryptStringKt.decodeString(new byte[]{}, 20));
        if (!TextUtils.isEmpty(baowang_reward)){
            try {
                JSONObject rewardObj = new JSONObject(baowang_reward);
                int rewardControl = rewardObj.getInt(NativeStringDecoder.decodeString(new byte[]{}, 34));
                int rewardbx = 0;
                try {
                    rewardbx = rewardObj.getInt(DecryptStringKt.decodeString(new byte[]{}, 51));
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                if (rewardControl==1){
                    if (this.primeRit == null){
                        this.primeRit = request.getCodeId();
                    }
                    // The empty branch means skip this time. Short-circuit evaluation means
                    // retryCount is only incremented when the threshold is nonzero and the request
                    // is verbose. Non-verbose requests, or a threshold of 0, always apply the
                    // prime rit.
                    if (rewardbx !=0 && request.isVerbose() && ++this.retryCount<rewardbx){

                    }else {
                        if (request.isVerbose()){
                            LogUtil.logDebug(HeadlineAdAdapter.TAG, request.getTokenValue()+DecryptStringKt.decodeString(new byte[]{},48)+rewardbx);
                        }
                        adSlot.setPrimeRit(this.primeRit);
                        // The load sequence comes from an int parameter of the request and is
                        // applied only together with the prime rit.
                        int adSeq = request.getIntParam(DecryptStringKt.decodeString(new byte[]{}, 218));
                        adSlot.setAdloadSeq(adSeq);
                        LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 252)+this.primeRit+DecryptStringKt.decodeString(new byte[]{},134)+request.readSetting(DecryptStringKt.decodeString(new byte[]{},99)));
                        // The reset starts a new count, so the prime rit is next applied after
                        // another full threshold of verbose requests.
                        this.retryCount = 0;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // From here on the slot is fixed, and later changes to the builder would not reach this
        // load.
        AdSlot rewardAdSlot = adSlot.build();

        // A new TTAdNative is created on each load from the application context, not from an
        // activity.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(AdManager2.getInstance().getApplication());
        adNative.loadRewardVideoAd(rewardAdSlot, new TTAdNative.RewardVideoAdListener() {


            @Override
            public void onError(int i, String s) {
                LogUtil.logDebugLine(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 158) + s);

                // The SDK's int error code is forwarded as a string together with its message.
                request.reportError(String.valueOf(i), s);
            }

            // This no-argument overload does nothing. The overload that takes the ad does the
            // cached-ad handling.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 210));
                // Verbose requests take part in bidding: a null ad is reported as an error, and
                // otherwise a win/fail callback is registered and the reward value is read.
                // Non-verbose requests go straight to runFallback.
                if (request.isVerbose()){
                    if (ad == null) {
                        request.reportError("", NativeStringDecoder.decodeString(new byte[]{}, 235));
                    }else {

                        request.addCallback(new AdRequest.AdCallback() {
                            @Override
                            public void onFail() {
                                // On a lost bid, the cached ad is told its loss with a price from
                                // jitterUp applied to a value in its media extra. The entry is
                                // removed whether or not an ad was cached.
                                if (adCache.get(request.getRequestId()) != null){
                                    adCache.get(request.getRequestId()).loss((double) RemoteConfigLoader.jitterUp((Integer)adCache.get(request.getRequestId()).getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{},197))), DecryptStringKt.decodeString(new byte[]{},128),null);
                                }
                                adCache.remove(request.getRequestId());
                            }

                            @Override
                            public void onWin() {
                                // A won bid only triggers the request's fallback path. The ad
                                // stays cached for showAd.
                                request.runFallback();
                            }
                        });

                        // The reward value is set from the media extra only when that map and the
                        // checked entry exist. Otherwise an error is reported with an empty code.
                        if (ad.getMediaExtraInfo() != null && ad.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{},145)) != null){
                            request.setRewardValue((Integer)ad.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{},85)));
                        } else{
                            request.reportError("", NativeStringDecoder.decodeString(new byte[]{},181));
                        }
                    }



                }else{
                    request.runFallback();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{},76) + request.getRequestId());
                // A non-empty string from the ad's media extra is copied into the request's
                // extras. A null ad or a null map skips this step.
                if (ad != null && ad.getMediaExtraInfo() != null){
                    if (!TextUtils.isEmpty((String) ad.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{},60)))){
                        request.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 94), (String) ad.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{},145)));
                    }
                }
                request.markLoaded();
                if (request.isVerbose()){
                    // For verbose requests the event label is a media extra value, or the text
                    // "null" when there is no ad or map, because string concatenation turns a null
                    // into "null". Other requests use the request key.
                    Inspent.tjEvent(request, (ad != null && ad.getMediaExtraInfo() != null ? ad.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{},106)) : null) + "");
                } else {
                    Inspent.tjEvent(request, request.getRequestKey() + "");
                }


                // The ad is cached before the null check, so a null load still overwrites any
                // earlier entry for this request id.
                adCache.put(request.getRequestId(), ad);

                if (ad == null) {
                    return;
                }
                // The play-again listener only forwards show and bar-click events. It marks the
                // reward granted when the video completes or when verification succeeds, and its
                // close, error and skip callbacks are empty.
                ad.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtil.logDebugLine(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{},141));
                        request.notifyShown();

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.logDebugLine(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{},247));
                        request.notifyBarClick();
                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.logDebugLine(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{},243));
                        request.setRewardGranted(true);
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtil.logDebugLine(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{},235));
                        if (rewardVerify) {
                            request.setRewardGranted(true);
                        }

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onRewardArrived(boolean status, int rewardType, Bundle extraInfo) {

                    }
                });

            }
        });
    }

    @Override
    public void removeAd(AdRequest request) {
        // The entry is dropped without reporting anything to the ad.
        adCache.remove(request.getRequestId());
    }

    @Override
    public void discardAd(AdRequest request) {
        // Only verbose requests report a loss, with a price from jitterUp, before the entry is
        // dropped.
        if(request.isVerbose()){
            if (adCache.get(request.getRequestId()) != null){
                adCache.get(request.getRequestId()).loss((double) RemoteConfigLoader.jitterUp((Integer)adCache.get(request.getRequestId()).getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{},178))), DecryptStringKt.decodeString(new byte[]{},38),null);
            }
        }
        adCache.remove(request.getRequestId());
    }

    @Override
    public void initAdSize() {
        // The first and second values of the pair become the width and the height.
        IntPair screenSize = DeviceInfoHelper.getScreenSize(AdManager2.getInstance().getApplication());
        imageWidth = screenSize.getFirst();
        imageHeight = screenSize.getSecond();
    }

    @Override
    public void showAd(AdRequest request, ActivityHost host) {
        TTRewardVideoAd ttRewardVideoAd = adCache.get(request.getRequestId());
        // For verbose requests the win is reported with a price from jitterDown, and this happens
        // before the activity check below. An ad can therefore get a win notice and still not be
        // shown.
        if(request.isVerbose()) {
            if (ttRewardVideoAd != null){
                ttRewardVideoAd.win((double) RemoteConfigLoader.jitterDown((Integer)ttRewardVideoAd.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{},179))));
            }
        }

        // No cached ad, or no host activity, means log and return. In the second case the ad stays
        // in adCache.
        if (ttRewardVideoAd == null) {
            LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{},86));
            return;
        }
        if (host == null || host.getActivity() == null) {
            LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{},13));
            return;
        }

        LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG,DecryptStringKt.decodeString(new byte[]{},209));
        // These listeners are set on each show and replace any earlier ones on this ad.
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                //激励视频广告页展示
                request.notifyShowStart();
                // The show event is reported to the request, to tjShowEvent and to RemoteSettings
                // with the request's page token.
                Inspent.tjShowEvent(request);
                LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{},45));
                RemoteSettings.reportShow(request.getPageToken());
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{},236) + ttRewardVideoAd.getInteractionType());
                // A toast is shown only when the interaction type equals 3, and the click is
                // forwarded in every case.
                if (ttRewardVideoAd.getInteractionType() == 3){
                    Toast.makeText(AdManager2.getInstance().getApplication(), NativeStringDecoder.decodeString(new byte[]{},52) , Toast.LENGTH_SHORT).show();
                }
                request.notifyClick();
            }

            @Override
            public void onAdClose() {
                LogUtil.logDebugLine(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{},12));
                // On close, a set flag yields notifyRewardClose and is cleared; otherwise a
                // failure with an empty code is reported.
                if (rewarded)
                {
                    request.notifyRewardClose();
                    rewarded = false;
                }else{
                    request.reportFailure("", NativeStringDecoder.decodeString(new byte[]{},251));
                }
                // The entry is always removed and notifyClosed is called, so this loader cannot
                // show the same ad a second time.
                adCache.remove(request.getRequestId());
                request.notifyClosed();
            }

            @Override
            public void onVideoComplete() {
                // Completing the video counts as rewarded even without a verify callback.
                rewarded = true;
                LogUtil.logDebugLine(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{},235));
            }

            @Override
            public void onVideoError() {
                LogUtil.logDebugLine(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{},175));
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, final String rewardName, int code, String message) {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{},188) +
                        rewardVerify +
                        DecryptStringKt.decodeString(new byte[]{},69) +
                        rewardAmount + NativeStringDecoder.decodeString(new byte[]{},201) + rewardName);
                // Verification overwrites the flag, so a false result after completion cancels the
                // reward. notifyVerified is called either way.
                rewarded = rewardVerify;
                request.notifyVerified();
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{},88));
                // A skip before any reward reports a failure and shows a toast. A skip after the
                // reward is only logged.
                if (!rewarded){
                    request.reportFailure("", DecryptStringKt.decodeString(new byte[]{},163));
                    Toast.makeText(AdManager2.getInstance().getApplication(), NativeStringDecoder.decodeString(new byte[]{},118) , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{},91) + isRewardValid
                        + DecryptStringKt.decodeString(new byte[]{},158) + rewardType);
            }



        });
        // Download progress is only logged, and idle, active and installed events do nothing.
        ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                //下载中
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                //下载暂停
                LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{},31));
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                //下载失败
                LogUtil.logDebugLine(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{},51) + appName+ DecryptStringKt.decodeString(new byte[]{},131)+fileName);

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                //下载完成
                LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{},56) + appName+NativeStringDecoder.decodeString(new byte[]{},23)+fileName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                //安装完成
            }
        });
        //在主线程里面展示
        AdManager2.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad plays on the activity held by AdManager2 and goes through that activity's
                // runOnUiThread, so host.getActivity() is only checked for null and is not used to
                // show the ad.
                ttRewardVideoAd.showRewardVideoAd(AdManager2.getInstance().getActivity());
            }
        });
    }
}
