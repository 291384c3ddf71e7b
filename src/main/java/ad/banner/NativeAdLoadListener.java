/*
 * Receives the ad SDK's callbacks for one native express ad request and turns them into calls on
 * the shared AdRequest and NativeAdData. A load keeps the first returned view in the loader's
 * adViews map under the request's ad id, reports it and calls render(). A successful render
 * attaches the view to adData and then either shows it at once or, for bidding requests, stores
 * its eCPM and waits for a WinLossCallback. Load and render failures go to request.onLoadError,
 * and a close removes the ad from AdManager2 and releases the request.
 */
package ad.banner;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import ad.view.NativeAdData;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.assets.crypt.LogUtil;
import app.ads.render.AdViewHelper;
import app.util.codec.DecryptStringKt;

import java.util.List;

/**
 * 优量汇广告加载回调
 */
public class NativeAdLoadListener implements NativeExpressAD.NativeExpressADListener {

    /**
     * 广告加载器
     */
    public final NativeAdLoader loader;
    /**
     * 广告请求对象
     */
    public final AdRequest request;
    /**
     * 广告数据
     */
    public final NativeAdData adData;

    /**
     * Holds the loader, whose adViews map and configWidth are also read by NativeAdRegistrar and
     * ViewLayoutListener, and the adData that onRenderSuccess fills.
     */
    public NativeAdLoadListener(NativeAdLoader nativeAdLoad, AdRequest request, NativeAdData nativeAdData) {
        this.loader = nativeAdLoad;
        this.request = request;
        this.adData = nativeAdData;
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 49), NativeStringDecoder.decodeString(new byte[]{}, 242));
        // Only the click is recorded on the request; the view passed in is not used.
        request.recordClick();
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 57), NativeStringDecoder.decodeString(new byte[]{}, 155));
        // markClosed runs only when the ad type equals one constant, but removal and release below
        // run for every type.
        if (request.getAdType().equals(NativeStringDecoder.decodeString(new byte[]{}, 185))) {
            request.markClosed();
        }
        // The manager is keyed by the request key converted to a string, and removal happens
        // before the request is released.
        AdManager2.getInstance().removeAd(String.valueOf(request.getKey()));
        request.release();
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 26), DecryptStringKt.decodeString(new byte[]{}, 187));

        // The exposure is recorded on the request before flushRecords receives it.
        request.recordExposure();
        StatsReporter.flushRecords(request);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 243), DecryptStringKt.decodeString(new byte[]{}, 240));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 99), DecryptStringKt.decodeString(new byte[]{}, 163) + request.getAdId());
        // onLoaded runs before the list is checked, so it is called even when the SDK returns no
        // views.
        request.onLoaded();
        // Only the first view is used and any further views are ignored; an empty list goes to the
        // else branch as a load error.
        if (list.size() > 0) {
            NativeExpressADView nativeExpressADView = list.get(0);
            // The extra value is copied only when it is a non-empty string; it is read under one
            // key and stored on the request under another.
            if (nativeExpressADView != null && nativeExpressADView.getExtraInfo() != null && !TextUtils.isEmpty((String) nativeExpressADView.getExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 4)))) {
                request.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 16), (String) nativeExpressADView.getExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 2)));
            }
            // Stored under the ad id even when null; releaseAd and NativeAdRegistrar look the view
            // up here later.
            loader.adViews.put(request.getAdId(), nativeExpressADView);
            if (nativeExpressADView != null) {
                String apkInfoUrl = nativeExpressADView.getApkInfoUrl();
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 13), DecryptStringKt.decodeString(new byte[]{}, 158) + apkInfoUrl);

                // Bidding requests report the view's own eCPM and other requests the request's
                // eCPM; the number becomes a string by concatenation with an empty string.
                StatsReporter.reportAsync(request, apkInfoUrl, (request.isBidding() ? nativeExpressADView.getECPM() : request.getEcpm()) + "");

            }
            assert nativeExpressADView != null;

            // Video ads are preloaded and get a VideoEventListener before render(), so playback
            // events from the start are logged.
            if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 60), DecryptStringKt.decodeString(new byte[]{}, 130) + request.getAdId());
                nativeExpressADView.preloadVideo();
                nativeExpressADView.setMediaListener(new VideoEventListener(this));
            }
            // render() leads to onRenderSuccess or onRenderFail.
            nativeExpressADView.render();
        } else {
            LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 67), NativeStringDecoder.decodeString(new byte[]{}, 188));
            // The error code is empty here, unlike onNoAD, which passes the SDK's code.
            request.onLoadError("", NativeStringDecoder.decodeString(new byte[]{}, 44));
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 188), NativeStringDecoder.decodeString(new byte[]{}, 87));
        // The numeric code is passed as text, so code 5004 becomes "5004".
        request.onLoadError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 151), DecryptStringKt.decodeString(new byte[]{}, 184));
        request.onLoadError("", NativeStringDecoder.decodeString(new byte[]{}, 134));
    }

    @Override
    public void onRenderSuccess(final NativeExpressADView nativeExpressADView) {
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 13), NativeStringDecoder.decodeString(new byte[]{}, 162) + nativeExpressADView.getHeight());
        AdViewHelper.recordExpressSize(adData, nativeExpressADView);
        adData.setMediaView(nativeExpressADView);
        adData.setRegisterListener(new NativeAdRegistrar(this, nativeExpressADView));
        // The close listener destroys this rendered view when the request is closed.
        request.setCloseListener(new AdRequest.AdCloseListener() {
            @Override
            public void nativeClose() {
                nativeExpressADView.destroy();
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 224), DecryptStringKt.decodeString(new byte[]{}, 43));
            }
        });
        // Bidding requests are not shown here; showAd waits for WinLossCallback.onWin. An eCPM of
        // -1 is a load error and no eCPM is stored, though the callback is already set.
        if (request.isBidding()) {
            request.setAdCallback(new WinLossCallback(this, nativeExpressADView));
            if (nativeExpressADView.getECPM() == -1) {
                request.onLoadError("", DecryptStringKt.decodeString(new byte[]{}, 41));
                return;
            }
            request.setEcpm(nativeExpressADView.getECPM());
        } else {
            // Non-bidding requests are shown as soon as rendering succeeds.
            request.showAd(adData);
        }
    }
}
