/*
 * Reacts to the bidding result for one rendered express ad, reaching the loader and AdItem through
 * the InteractionListener that created it and that listener's NativeAdListener. A win reports a
 * bid price to the SDK response and then hands the view to the item. A loss stores the response
 * back into the loader's cache through saveResponse.
 */
package ad.express;

import sdk.ntp.Logger;
import app.ui.callback.AdItem;
import ad.core.ui.util.EcpmUtil;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.mt.t.StringDecoder;

public class BiddingWinListener implements AdItem.Callback {
    public final InteractionListener interaction;

    public BiddingWinListener(InteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void onFail() {
        Logger.warn(ExpressAdLoader.getTag(interaction.listener.loader), StringDecoder.decode(new byte[]{}, 203));

        interaction.listener.loader.saveResponse(ExpressAdLoader.getResponses(interaction.listener.loader), interaction.listener.adItem);
    }

    @Override
    public void onWin() {
        Logger.warn(ExpressAdLoader.getTag(interaction.listener.loader), StringDecoder.decode(new byte[]{}, 227));

        ExpressResponse adResponse = interaction.response;
        // The ECPM level string from the SDK is parsed as an int and mapped through
        // EcpmUtil.ecpmToLevel, and the result becomes the price argument of buildBidPrice.
        int ecpm = EcpmUtil.ecpmToLevel(Integer.parseInt(adResponse.getECPMLevel()));

        adResponse.biddingSuccess(AdLoaderBase.buildBidPrice(StringDecoder.decode(new byte[]{}, 90), true, ecpm), null);

        // The item is marked ready only after biddingSuccess has been reported to the response.
        interaction.listener.adItem.onAdReady(interaction.adView);
    }
}
