/*
 * Forwards the native ad's interaction events to the AdItem reached through
 * registrar.listener.item. Both the plain click and the creative click call onClick the same way.
 * A show event marks the item displayed before reporting onShown.
 */
package app.ads.draw;

import app.resources.codec.strings.ByteStringDecoder;
import sdk.ntp.AdLogger;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.mt.t.StringDecoder;
import com.applog.LogTags;

public class AdInteractionHandler implements TTNativeAd.AdInteractionListener {
    public final ViewRegistrar registrar;

    public AdInteractionHandler(ViewRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        AdLogger.logInfo(LogTags.TAG,ByteStringDecoder.decode(new byte[]{},79));

        registrar.listener.item.onClick();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        AdLogger.logInfo(LogTags.TAG, StringDecoder.decode(new byte[]{},217));

        registrar.listener.item.onClick();
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        AdLogger.logInfo(LogTags.TAG,StringDecoder.decode(new byte[]{},195));
        registrar.listener.item.markDisplayed();
        registrar.listener.item.onShown();
    }


}
