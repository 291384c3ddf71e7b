/*
 * Starts one native express ad load per AdRequest and keeps loaded views in adViews, keyed by ad
 * id, until they are shown or released. The requested width comes from the request params, else
 * from a width that ViewLayoutListener saved after a container was laid out, else 320. A
 * NativeAdLoadListener created per load receives the SDK callbacks and writes back into adViews
 * and configWidth.
 */
package ad.banner;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import ad.view.NativeAdData;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.assets.crypt.LogUtil;
import app.assets.crypt.PrefsStore;
import app.milaria.RemoteConfigLoader;
import app.util.codec.DecryptStringKt;

/**
 * 优量汇原生模板广告加载器
 */
public class NativeAdLoader {

    /**
     * Last known container width in dp; set from prefs at each load and overwritten by
     * ViewLayoutListener.
     */
    int configWidth;
    /**
     * Filled by onADLoaded; entries leave through releaseAd or NativeAdRegistrar.registerAd.
     */
    final SparseArray<NativeExpressADView> adViews = new SparseArray<>();

    /**
     * A null request does nothing. For a bidding request still in the map, a loss notice is sent
     * with the view's eCPM passed through jitterUp and reason 1; the entry is then removed for
     * every request.
     */
    public void releaseAd(AdRequest request) {
        if (request != null) {
            if (request.isBidding()) {
                if (adViews.get(request.getAdId()) != null) {
                    adViews.get(request.getAdId()).sendLossNotification(RemoteConfigLoader.jitterUp(adViews.get(request.getAdId()).getECPM()), 1, DecryptStringKt.decodeString(new byte[]{}, 64));
                }
            }

            adViews.remove(request.getAdId());
        }
    }

    public void loadAd(AdRequest request) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 68), NativeStringDecoder.decodeString(new byte[]{}, 80));

        String widthStr = (String) request.getParams().get(NativeStringDecoder.decodeString(new byte[]{}, 229));
        int width = 0;
        if (!TextUtils.isEmpty(widthStr)) {
            // A non-numeric width param throws NumberFormatException here.
            width = Integer.parseInt(widthStr);
        }

        ADSize adSize;
        int config_size = PrefsStore.getInt(NativeStringDecoder.decodeString(new byte[]{}, 154), NativeStringDecoder.decodeString(new byte[]{}, 12), 0);
        configWidth = config_size;
        // A width param wins over the stored value. Example: with no param and a stored 360, the
        // request asks for 330; with neither, it asks for 320.
        if (width != 0) {
            adSize = new ADSize(width, ADSize.AUTO_HEIGHT);
        } else if (config_size != 0) {
            adSize = new ADSize(config_size - 30, ADSize.AUTO_HEIGHT);
        } else {
            adSize = new ADSize(320, ADSize.AUTO_HEIGHT);
        }

        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 166), NativeStringDecoder.decodeString(new byte[]{}, 235) + adSize.getWidth());
        NativeAdData nativeAdData = new NativeAdData(AdManager2.getInstance().getApplication(), request);
        nativeAdData.setRenderType(DecryptStringKt.decodeString(new byte[]{}, 186));

        NativeExpressAD adManager = new NativeExpressAD(AdManager2.getInstance().getApplication(),
                adSize, request.getPosId(), new NativeAdLoadListener(this, request, nativeAdData));
        adManager.setVideoOption(buildVideoOption());
        adManager.setMinVideoDuration(5);
        adManager.setMaxVideoDuration(60);
        // 需要加载的广告个数
        adManager.loadAD(1);
    }

    /**
     * A new VideoOption is built for every load, with autoplay policy 1.
     */
    private VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        // 自动播放时是否静音
        builder.setAutoPlayMuted(true);
        // 进入视频详情页是否默认静音播放
        builder.setDetailPageMuted(true);
        // 自动播放策略
        builder.setAutoPlayPolicy(1);
        // 是否允许跳转广告的落地页
        builder.setEnableDetailPage(false);

        builder.setNeedCoverImage(true);

        // 是否需要进度条
        builder.setNeedProgressBar(true);
        return builder.build();
    }
}
