/*
 * Receives load results for the single AdItem request started by ExpressAdLoader.loadAd. From a
 * non-empty list only the first response is used. It is cached in the loader under the slot id,
 * the item is told it loaded, and a tracking event is sent with the ECPM level for bidding items
 * or the item's price otherwise. An ExpressAdView then wraps the SDK view before an
 * InteractionListener is attached and rendering starts. No-ad and failure callbacks both call
 * onLoadFail with the code as a string.
 */
package ad.express;

import android.text.TextUtils;
import android.view.View;

import sdk.ntp.Logger;
import app.ui.callback.AdItem;
import app.ui.callback.AppContext;
import app.ui.holder.ExpressAdView;
import ad.text.codec.bytes.ByteStringDecoder;

import com.adconfig.AdConstants;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.internal.Inspent;
import com.mt.t.StringDecoder;

import java.util.List;

public class NativeAdListener implements BaiduNativeManager.ExpressAdListener {
    public final ExpressAdLoader loader;
    public final AdItem adItem;

    public NativeAdListener(ExpressAdLoader loader, AdItem adItem) {
        this.loader = loader;
        this.adItem = adItem;
    }

    @Override
    public void onNoAd(int code, String msg, ExpressResponse response) {
        Logger.info(ExpressAdLoader.getTag(loader), ByteStringDecoder.decode(new byte[]{}, 230) + msg);
        adItem.onLoadFail(code + "", msg);
    }

    @Override
    public void onNativeLoad(List<ExpressResponse> list) {
        // Logs the list size, or the text "null" when the list itself is null.
        Logger.info(ExpressAdLoader.getTag(loader), StringDecoder.decode(new byte[]{}, 74) + (list != null ? list.size() : null));
        // A null or empty list caches nothing and makes no callback to the item.
        if (list != null && list.size() > 0) {
            ExpressResponse adResponse = list.get(0);
            // put replaces any earlier response stored under the same slot id.
            ExpressAdLoader.getResponses(loader).put(adItem.getSlotId(), adResponse);

            adItem.onLoaded();
            if (adItem.isBidding()) {
                // A bidding item with no ECPM level is only logged here, and onAdRenderSuccess
                // rejects it later.
                if (TextUtils.isEmpty(adResponse.getECPMLevel())) {
                    Logger.debug(AdConstants.TAG, ByteStringDecoder.decode(new byte[]{}, 193));
                } else {
                    Inspent.tjEvent(adItem, adResponse.getECPMLevel());
                }
            } else {
                Inspent.tjEvent(adItem, adItem.getPrice() + "");
            }

            ExpressAdView adView = new ExpressAdView(AppContext.getInstance().getApplication(), adItem);
            adView.setTag(ByteStringDecoder.decode(new byte[]{}, 4));

            //显示广告
            View expressAdView = adResponse.getExpressAdView();
            adView.bindView(expressAdView);

            // 注册交互事件
            adResponse.setInteractionListener(new InteractionListener(this, adView, adResponse));
            adResponse.render();
        }
    }

    @Override
    public void onLpClosed() {
        Logger.info(ExpressAdLoader.getTag(loader), ByteStringDecoder.decode(new byte[]{}, 106));
    }

    @Override
    public void onNativeFail(int code, String msg, ExpressResponse response) {
        Logger.error(ExpressAdLoader.getTag(loader), StringDecoder.decode(new byte[]{}, 164) + msg + ByteStringDecoder.decode(new byte[]{}, 179) + code);
        adItem.onLoadFail(code + "", msg);
    }

    /**
     * Video download results are ignored.
     */
    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }
}
