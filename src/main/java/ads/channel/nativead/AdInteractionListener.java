/*
 * Passes the SDK's native-ad interaction callbacks on to the ad request, which it reaches through
 * the registrar's load listener. Both click callbacks record a click. The show callback marks the
 * request as shown and then as displayed. Each callback also writes a debug line with decoded text
 * under the adapter's tag.
 */
package ads.channel.nativead;

import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

public class AdInteractionListener
        implements TTNativeAd.AdInteractionListener {
    /**
     * This is the only route to the request. It is set once in the constructor and read on every
     * callback.
     */
    public final AdViewRegistrar registrar;

    public AdInteractionListener(AdViewRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        LogUtil.logDebug(HeadlineAdAdapter.TAG,
                NativeStringDecoder.decodeString(new byte[]{}, 19));
        registrar.listener.request.recordClick();
    }

    @Override
    public void onAdCreativeClick(
            View view, TTNativeAd ad) {
        LogUtil.logDebug(HeadlineAdAdapter.TAG,
                (DecryptStringKt.decodeString(new byte[]{}, 148)));
        registrar.listener.request.recordClick();
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 149));
        registrar.listener.request.markShown();
        registrar.listener.request
                .markDisplayed();
    }

}
