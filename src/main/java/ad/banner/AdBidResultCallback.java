/*
 * Answers the host's bid result for one self-render ad from the com.qq.e SDK. A win notifies the
 * network at the ad's own ECPM and hands the wrapped ad to the listener's request. A loss notifies
 * the network and drops the request's entry from the binder's ad cache.
 */
package ad.banner;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import ad.view.NativeAdData;
import ads.bridge.AdRequest;
import app.milaria.RemoteConfigLoader;

/** The host's answer to a self-render ad's bid: the won ad goes to its request, a lost one is reported to the network. */
public class AdBidResultCallback implements AdRequest.AdCallback {
    private final UnifiedAdListener listener;
    private final NativeAdData nativeAd;
    private final NativeUnifiedADData data;

    public AdBidResultCallback(UnifiedAdListener listener, NativeAdData nativeAd, NativeUnifiedADData data) {
        this.listener = listener;
        this.nativeAd = nativeAd;
        this.data = data;
    }

    @Override
    public void onWin() {
        // The win notice carries the ad's ECPM unchanged, and it is sent before the ad reaches the
        // request.
        data.sendWinNotification(data.getECPM());
        listener.request.onSuccess(nativeAd);
    }

    @Override
    public void onFail() {
        // The loss is sent at the ad's ECPM passed through RemoteConfigLoader.jitterUp, with 1 as
        // the second argument and an empty third. The cache entry under the request key is then
        // removed, so that key no longer maps to the lost ad.
        data.sendLossNotification(RemoteConfigLoader.jitterUp(data.getECPM()), 1, "");
        NativeAdBinder.getAdCache(listener.binder).remove(listener.request.getKey());
    }
}
