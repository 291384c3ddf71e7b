package ad.reward;

import app.milaria.RemoteConfigLoader;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.adapter.BaiduAdapter;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.baidu.mobads.sdk.internal.Inspent;
import com.dlsj.phonehelper.R;
import com.lorrinor.nativecodec.NativeStringDecoder;

import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.assets.crypt.HandlerUtil;
import app.assets.crypt.LogUtil;
import app.sdk.common.util.toast.ToastUtil;
import app.util.codec.DecryptStringKt;

import java.lang.ref.SoftReference;

public class BaiduSplashAd extends BidHelper {
    public AdRequest adInfo = null;
    public SparseArray<SplashAd> adCache = new SparseArray<>();
    public SplashAd currentAd;
    public ViewGroup container;
    public AdRequest listener;
    public SplashInteractionListener interactionListener = new SplashInteractionListener() {
        public void onAdCacheSuccess() {
            LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 7));
        }

        public void onAdCacheFailed() {
            LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 210));
        }

        public void onAdPresent() {
            LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 52));
            BaiduSplashAd.this.listener.onShow();
            Inspent.tjShowEvent(BaiduSplashAd.this.listener);
        }

        public void onADLoaded() {
            if (BaiduSplashAd.this.adInfo != null) {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 9));
                BaiduSplashAd.this.adInfo.markLoaded();
                if (BaiduSplashAd.this.adInfo.isBidding()) {
                    SplashAd ad = (SplashAd) BaiduSplashAd.this.adCache.get(BaiduSplashAd.this.adInfo.getKey());
                    BaiduSplashAd.this.adInfo.setCallback(new AdRequest.AdCallback() {
                        public void onWin() {
                            BaiduSplashAd.this.adInfo.notifySuccess();
                        }

                        public void onFail() {
                            BaiduSplashAd.this.reportBidFailure(BaiduSplashAd.this.adCache, BaiduSplashAd.this.adInfo);
                        }
                    });
                    if (ad == null || TextUtils.isEmpty(ad.getECPMLevel())) {
                        BaiduSplashAd.this.adInfo.notifyFailed("", NativeStringDecoder.decodeString(new byte[]{}, 102));
                        return;
                    }
                    int price = Integer.parseInt(ad.getECPMLevel());
                    Inspent.tjEvent(BaiduSplashAd.this.adInfo, "" + price);
                    BaiduSplashAd.this.adInfo.setPrice(price);
                    return;
                }
                Inspent.tjEvent(BaiduSplashAd.this.adInfo, "" + BaiduSplashAd.this.adInfo.getPrice());
                BaiduSplashAd.this.adInfo.notifySuccess();
            }
        }

        public void onAdFailed(String s) {
            LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 243) + s);
            if (BaiduSplashAd.this.adInfo != null) {
                BaiduSplashAd.this.adCache.remove(BaiduSplashAd.this.adInfo.getKey());
                BaiduSplashAd.this.adInfo.reportFailed(DecryptStringKt.decodeString(new byte[]{}, 146), NativeStringDecoder.decodeString(new byte[]{}, 218), NativeStringDecoder.decodeString(new byte[]{}, 37), s);
            }
        }

        public void onAdClick() {
            LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 215));
            if (BaiduSplashAd.this.listener != null) {
                BaiduSplashAd.this.listener.onClick();
            }
        }

        public void onAdDismissed() {
            LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 119));
            if (BaiduSplashAd.this.listener != null) {
                BaiduSplashAd.this.listener.onClose();
            }
            BaiduSplashAd.this.releaseAd();
        }

        public void onAdSkip() {
            LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 22));
            if (BaiduSplashAd.this.listener != null) {
                BaiduSplashAd.this.listener.onClose();
            }
            BaiduSplashAd.this.releaseAd();
        }

        public void onLpClosed() {
            LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 139));
            if (BaiduSplashAd.this.listener != null) {
                BaiduSplashAd.this.listener.onClose();
            }
            BaiduSplashAd.this.releaseAd();
        }

        public void onAdExposed() {
            if (BaiduSplashAd.this.listener != null) {
                BaiduSplashAd.this.listener.onExpose();
            }
        }
    };
    public ViewGroup adView = new SoftReference<>(this.container).get();

    public void loadAd(AdRequest request) {
        this.adInfo = request;
        RequestParameters requestParameters = new RequestParameters.Builder().setHeight(1280).setWidth(720).addExtra(DecryptStringKt.decodeString(new byte[]{}, 115), NativeStringDecoder.decodeString(new byte[]{}, 148)).addExtra(NativeStringDecoder.decodeString(new byte[]{}, 41), NativeStringDecoder.decodeString(new byte[]{}, 130)).addExtra(DecryptStringKt.decodeString(new byte[]{}, 20), NativeStringDecoder.decodeString(new byte[]{}, 112)).addExtra(NativeStringDecoder.decodeString(new byte[]{}, 22), NativeStringDecoder.decodeString(new byte[]{}, 46)).build();
        LogUtil.logDebug(BaiduAdapter.TAG, request.getPlacementId() + DecryptStringKt.decodeString(new byte[]{}, 186) + (AdManager2.getInstance().getContext() == null));
        SplashAd ad = new SplashAd(AdManager2.getInstance().getContext(), request.getPlacementId(), requestParameters, this.interactionListener);
        this.adCache.put(request.getKey(), ad);
        ad.load();
    }

    public void showSplash(AdRequest request, ActivityHost activityHost) {
        this.listener = request;
        if (activityHost == null || activityHost.getActivity() == null) {
            LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 208));
            request.onError("", DecryptStringKt.decodeString(new byte[]{}, 87));
            return;
        }
        this.currentAd = this.adCache.get(request.getKey());
        this.adCache.remove(request.getKey());
        if (this.currentAd != null) {
            if (request.isBidding() && !TextUtils.isEmpty(this.currentAd.getECPMLevel())) {
                this.currentAd.biddingSuccess(buildBidParams(NativeStringDecoder.decodeString(new byte[]{}, 143), true, RemoteConfigLoader.jitterDown(Integer.parseInt(this.currentAd.getECPMLevel()))), null);
            }
            LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 13));
            this.adView = (RelativeLayout) View.inflate(AdManager2.getInstance().getContext(), R.layout.ggz, null);
            activityHost.addView(this.adView, DecryptStringKt.decodeString(new byte[]{}, 47));
            this.currentAd.show(this.adView);
            return;
        }
        LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 65));
        request.onError("", NativeStringDecoder.decodeString(new byte[]{}, 201));
    }

    public void handleLoadError(AdRequest request) {
        reportBidFailure(this.adCache, request);
    }

    public void releaseAd() {
        HandlerUtil.post(new Runnable() {
            public void run() {
                if (BaiduSplashAd.this.adView != null) {
                    if (BaiduSplashAd.this.currentAd != null) {
                        BaiduSplashAd.this.currentAd.destroy();
                        BaiduSplashAd.this.currentAd = null;
                    }
                    ToastUtil.clearViews(BaiduSplashAd.this.adView);
                }
            }
        });
    }
}
