/*
 * Reacts to events from a native ad registered through NativeViewRegistrar: on show it records an
 * impression and sets up the ad's media view, on click it records a click and may open a like
 * dialog, and on error it only logs. All the state it needs comes through the registrar, which
 * links the ad to the AdLoadCallback holding the request, slot manager and like-ad loader.
 */
package ad.banner;

import app.log2.Logger2;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import app.ads.nativead.NativeAdLoader;

/**
 * 广告交互监听器。
 * 
 * <p>处理广告点击、显示和错误事件，负责：
 * <ul>
 *   <li>记录广告点击和展现</li>
 *   <li>管理媒体视图生命周期</li>
 * </ul>
 */
public class AdInteractionListener implements NativeAdLoader.AdActionListener {
    /**
     * Source of both the ad and its load callback; every handler reads its state through this
     * field.
     */
    public final NativeViewRegistrar registrar;

    public AdInteractionListener(NativeViewRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onShow() {
        Logger2.logWarningText(NativeStringDecoder.decodeString(new byte[]{}, 118),
                NativeStringDecoder.decodeString(new byte[]{}, 40));
        registrar.loadCallback.adRequest.recordImpression();
        // Media setup runs only when the ad has a media view: the view is handed to the slot
        // manager, prepared, then has its voice turned off.
        if (registrar.nativeAd.getMediaView() != null) {
            AdSlotManager.setMediaView(registrar.loadCallback.slotManager, registrar.nativeAd.getMediaView());
            registrar.nativeAd.getMediaView().prepare();
            registrar.nativeAd.getMediaView().setVoiceOpen(false);
        }
    }

    @Override
    public void onClick() {
        Logger2.logWarningText(DecryptStringKt.decodeString(new byte[]{}, 29),
                NativeStringDecoder.decodeString(new byte[]{}, 14));
        registrar.loadCallback.adRequest.recordClick();
        // The like dialog opens only when the request's type equals the decoded string and the
        // ad's own type is 1.
        if (registrar.loadCallback.adRequest.getType()
                .equals(NativeStringDecoder.decodeString(new byte[]{}, 151))
                && registrar.nativeAd.getType() == 1) {
            AdLoadCallback callback = registrar.loadCallback;
            callback.slotManager.showLikeDialog(registrar.nativeAd, callback.likeAdLoader);
        }
    }

    @Override
    public void onError() {
        Logger2.logWarningText(DecryptStringKt.decodeString(new byte[]{}, 245),
                NativeStringDecoder.decodeString(new byte[]{}, 48));
    }
}
