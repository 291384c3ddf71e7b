/*
 * Receives the result of the draw-feed load started by DrawAdLoader and prepares the first ad for
 * rendering. An error is logged and passed to the AdRequest with its code as text, while a null or
 * empty list is only logged. Otherwise the request is told the ad loaded and a NativeAdData is
 * created for it. An optional media extra value is copied into the request, video callbacks are
 * set and an ExpressInteractionListener is attached. Then render is started, and the flow
 * continues in that listener.
 */
package ads.channel.nativead;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import ad.view.NativeAdData;
import app.assets.crypt.LogUtil;

import java.util.List;

public class NativeLoadListener implements TTAdNative.NativeExpressAdListener {
    /**
     * Shared with ExpressInteractionListener, which reaches the request through this object.
     */
    public final AdRequest adRequest;

    /**
     * The DrawAdLoader argument is not stored.
     */
    public NativeLoadListener(DrawAdLoader drawAdLoader, AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 111) + message);
        // The int code is passed as a string, e.g. 40001 becomes "40001".
        adRequest.reportError(code + "", message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.isEmpty()) {
            LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 86));
            // An empty result ends the flow here without reportError, so the request receives no
            // callback at all.
            return;
        }
        LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 14));
        adRequest.onLoaded();
        NativeAdData nativeAdData = new NativeAdData(AdManager2.getInstance().getApplication(), adRequest);
        nativeAdData.setRenderType(NativeStringDecoder.decodeString(new byte[]{}, 211));
        // Only the first ad is used, since the slot asked for one.
        TTNativeExpressAd ad = list.get(0);
        // Forward the ad's media extra info to the request when present
        if (ad != null && ad.getMediaExtraInfo() != null && !TextUtils.isEmpty((String) ad.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 119)))) {
            adRequest.putParam(NativeStringDecoder.decodeString(new byte[]{}, 192), (String) ad.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 155)));
        }
        // Every video callback is empty except onClickRetry, which only logs.
        ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {
            }

            @Override
            public void onVideoError(int i, int i2) {
            }

            @Override
            public void onVideoAdStartPlay() {
            }

            @Override
            public void onVideoAdPaused() {
            }

            @Override
            public void onVideoAdContinuePlay() {
            }

            @Override
            public void onProgressUpdate(long l, long l3) {
            }

            @Override
            public void onVideoAdComplete() {
            }

            @Override
            public void onClickRetry() {
                Log.d(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 59));
            }
        });
        ad.setCanInterruptVideoPlay(true);
        // The listener is attached before render() so that render success or failure is delivered
        // to it.
        ad.setExpressInteractionListener(new ExpressInteractionListener(this, nativeAdData, ad));
        ad.render();
    }
}
