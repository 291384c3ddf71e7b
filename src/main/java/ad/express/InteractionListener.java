/*
 * Receives render and interaction events for one ExpressResponse and its ExpressAdView wrapper,
 * created in NativeAdListener.onNativeLoad before render() is called. A render success makes the
 * ad usable: it writes the size into the ad info params, binds the rendered view and wires the
 * dislike and registration callbacks. It then either reports the ad ready or, for a bidding item,
 * sets the ECPM and leaves readiness to BiddingWinListener. Clicks are recorded, render failures
 * are reported as item errors, and other events are only logged.
 */
package ad.express;

import android.text.TextUtils;
import android.view.View;

import sdk.ntp.Logger;
import app.ui.holder.ExpressAdView;
import ad.text.codec.bytes.ByteStringDecoder;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.mt.t.StringDecoder;

import java.util.HashMap;

public class InteractionListener implements ExpressResponse.ExpressInteractionListener {
    public final NativeAdListener listener;
    public final ExpressAdView adView;
    public final ExpressResponse response;

    public InteractionListener(NativeAdListener listener, ExpressAdView adView, ExpressResponse response) {
        this.listener = listener;
        this.adView = adView;
        this.response = response;
    }

    @Override
    public void onAdClick() {
        listener.adItem.recordClick();
        Logger.info(ExpressAdLoader.getTag(listener.loader), StringDecoder.decode(new byte[]{}, 46));
    }

    @Override
    public void onAdExposed() {
        Logger.info(ExpressAdLoader.getTag(listener.loader), ByteStringDecoder.decode(new byte[]{}, 115));
    }

    @Override
    public void onAdRenderFail(View view, String reason, int code) {
        Logger.info(ExpressAdLoader.getTag(listener.loader),StringDecoder.decode(new byte[]{}, 61) + reason + code);
        // The int code is turned into a string by concatenating it with an empty string.
        listener.adItem.onError(code + "", reason);
    }

    @Override
    public void onAdRenderSuccess(View view, float width, float height) {
        //渲染成功
        Logger.info(ExpressAdLoader.getTag(listener.loader), StringDecoder.decode(new byte[]{}, 90) + width + ByteStringDecoder.decode(new byte[]{}, 224) + height);

        // Width and height are stored with String.valueOf on the floats, so 320 becomes "320.0".
        HashMap<String, String> adInfoParams = adView.getAdInfo().getParams();
        adInfoParams.put(ByteStringDecoder.decode(new byte[]{}, 219), String.valueOf(width));
        adInfoParams.put(StringDecoder.decode(new byte[]{}, 96), String.valueOf(height));

        // This rebinds the wrapper to the view supplied with the render callback, replacing the
        // binding made in onNativeLoad.
        adView.bindView(view);
        adView.setDislikeCallback(new RegisterAdListener(this));

        // The dislike listener is set before readiness is reported, so the dislike menu works once
        // the ad is shown.
        response.setAdDislikeListener(new DislikeListener(this));

        if (listener.adItem.isBidding()) {
            // Bidding needs an ECPM level. An empty or null level reports an error and returns
            // without a bidding listener, so the item never becomes ready on this path.
            if (TextUtils.isEmpty(response.getECPMLevel())) {
                listener.adItem.onError("", ByteStringDecoder.decode(new byte[]{}, 193));
                return;
            }
            listener.adItem.setBiddingListener(new BiddingWinListener(this));
            // The same level string is parsed again in BiddingWinListener.onWin, where it is
            // mapped through EcpmUtil.
            listener.adItem.setEcpm(Integer.valueOf(response.getECPMLevel()));
        } else {
            listener.adItem.onAdReady(adView);
        }
    }

    @Override
    public void onAdUnionClick() {
        Logger.info(ExpressAdLoader.getTag(listener.loader), StringDecoder.decode(new byte[]{}, 242));
    }
}
