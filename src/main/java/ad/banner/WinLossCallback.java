/*
 * Receives the bidding outcome for a rendered ad. A loss sends a loss notice to the SDK with the
 * view's eCPM passed through jitterUp and reason 1, while a win shows the listener's adData
 * through the request.
 */
package ad.banner;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.ads.nativ.NativeExpressADView;

import app.assets.crypt.LogUtil;
import app.milaria.RemoteConfigLoader;
import app.util.codec.DecryptStringKt;
import ads.bridge.AdRequest;

public class WinLossCallback implements AdRequest.AdCallback {

    public final NativeAdLoadListener listener;
    public final NativeExpressADView adView;


    public WinLossCallback(NativeAdLoadListener listener, NativeExpressADView expressADView) {
        this.listener = listener;
        this.adView = expressADView;
    }

    @Override
    public void onFail() {
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 166), NativeStringDecoder.decodeString(new byte[]{}, 26));
        // This sends the notice only; the view stays in the loader's adViews map.
        adView.sendLossNotification(RemoteConfigLoader.jitterUp(adView.getECPM()), 1, NativeStringDecoder.decodeString(new byte[]{}, 40));
    }

    @Override
    public void onWin() {
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 132), DecryptStringKt.decodeString(new byte[]{}, 69));
        // This is the bidding counterpart of the direct showAd call in onRenderSuccess.
        listener.request.showAd(listener.adData);
    }
}
