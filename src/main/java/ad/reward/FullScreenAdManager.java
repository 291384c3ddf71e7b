package ad.reward;

import app.milaria.RemoteConfigLoader;

import android.text.TextUtils;
import android.util.SparseArray;

import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.assets.crypt.LogUtil;
import app.util.codec.decoder.bytes.StringDecryptor;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.internal.Inspent;
import com.baidu.adapter.BaiduAdapter;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度全屏视频广告管理
 */
public class FullScreenAdManager extends BidHelper {
    public AdRequest currentRequest;
    public SparseArray<FullScreenVideoAd> fullScreenAds = new SparseArray<>();
    //待加载的非竞价请求，广告关闭后依次加载
    public List<AdRequest> pendingAds = new ArrayList<>();

    public void loadAd(AdRequest request) {
        if (currentRequest != null && (currentRequest == null || currentRequest.getStatus() == 5)) {
            if (!request.isBidding())
                pendingAds.add(request);
            return;
        }
        FullScreenVideoAd videoAd = new
                FullScreenVideoAd(AdManager2.getInstance().getApplication(),
                request.getCodeId(), new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                request.notifyShow();
                LogUtil.logDebug(BaiduAdapter.TAG, StringDecryptor.decodeString(new byte[]{}, 93));
                Inspent.tjShowEvent(request);
            }

            @Override
            public void onAdLoaded() {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 246));
                request.notifyLoaded();
                if (request.isBidding()) {
                    FullScreenVideoAd videoAd = fullScreenAds.get(request.getKey());
                    request.setCallback(new AdRequest.AdCallback() {
                        @Override
                        public void onWin() {
                            request.notifyWin();
                        }

                        @Override
                        public void onFail() {
                            reportBidFailure(fullScreenAds, request);
                        }
                    });
                    if (videoAd != null && !TextUtils.isEmpty(videoAd.getECPMLevel())) {
                        int ecpm = Integer.parseInt(videoAd.getECPMLevel());
                        Inspent.tjEvent(request, ecpm + "");
                        request.reportEcpm(ecpm);
                    } else {
                        request.reportError("", StringDecryptor.decodeString(new byte[]{}, 170));
                    }
                } else {
                    Inspent.tjEvent(request, request.getEcpm() + "");
                    request.notifyWin();
                }
            }

            @Override
            public void onAdFailed(String s) {
                LogUtil.logDebug(BaiduAdapter.TAG, StringDecryptor.decodeString(new byte[]{}, 164) + s);
                fullScreenAds.remove(request.getKey());
                request.reportError("", s);
            }

            @Override
            public void onAdClose(float v) {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 112));
                request.notifyClose();
                request.notifyDismissed();
                if (pendingAds.size() > 0) {
                    FullScreenAdManager.this.loadAd(pendingAds.get(0));
                    pendingAds.remove(0);
                }
            }

            @Override
            public void onAdSkip(float v) {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 172));
            }

            @Override
            public void playCompletion() {
                LogUtil.logDebug(BaiduAdapter.TAG, StringDecryptor.decodeString(new byte[]{}, 236));
            }

            @Override
            public void onAdClick() {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 150));
                request.notifyClick();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.logDebug(BaiduAdapter.TAG, StringDecryptor.decodeString(new byte[]{}, 87));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 87));
            }
        }, false);
        fullScreenAds.put(request.getKey(), videoAd);
        videoAd.load();
    }

    public void showAd(AdRequest request) {
        currentRequest = request;
        FullScreenVideoAd videoAd = fullScreenAds.get(request.getKey());
        if (videoAd != null) {
            if (request.isBidding() && !TextUtils.isEmpty(videoAd.getECPMLevel())) {
                int secondEcpm = RemoteConfigLoader.jitterDown(Integer.parseInt(videoAd.getECPMLevel()));
                String params = buildBidParams(StringDecryptor.decodeString(new byte[]{}, 45), true, secondEcpm);
                videoAd.biddingSuccess(params, null);
            }
            videoAd.show();
        } else {
            request.reportFailure(StringDecryptor.decodeString(new byte[]{}, 198), StringDecryptor.decodeString(new byte[]{}, 234));
        }
        fullScreenAds.remove(request.getKey());
    }

    public void retryAd(AdRequest request) {
        reportBidFailure(fullScreenAds, request);
    }
}
