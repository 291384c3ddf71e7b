/*
 * Handles the SDK's dislike menu for a rendered express ad and is attached to the response in
 * InteractionListener.onAdRenderSuccess. Showing and closing the window are only logged. Picking a
 * reason dismisses the ad through AppContext using the item's dislike key, then releases the item.
 */
package ad.express;

import sdk.ntp.Logger;
import app.ui.callback.AppContext;
import ad.text.codec.bytes.ByteStringDecoder;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.mt.t.StringDecoder;

public class DislikeListener implements ExpressResponse.ExpressDislikeListener {
    public final InteractionListener interaction;

    public DislikeListener(InteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void onDislikeItemClick(String reason) {
        Logger.info(ExpressAdLoader.getTag(interaction.listener.loader), ByteStringDecoder.decode(new byte[]{}, 212) + reason);

        // resetState runs only when the ad type equals one decoded constant, while dismissal and
        // release happen for every type.
        if (interaction.listener.adItem.getAdType().equals(StringDecoder.decode(new byte[]{}, 45))) {
            interaction.listener.adItem.resetState();
        }
        AppContext.getInstance().dismissAd(interaction.listener.adItem.getDislikeKey());
        // Release comes after dismissAd because dismissAd reads the dislike key from the item
        // first.
        interaction.listener.adItem.release();
    }

    @Override
    public void onDislikeWindowClose() {
        Logger.info(ExpressAdLoader.getTag(interaction.listener.loader), StringDecoder.decode(new byte[]{}, 127));
    }

    @Override
    public void onDislikeWindowShow() {
        Logger.info(ExpressAdLoader.getTag(interaction.listener.loader), StringDecoder.decode(new byte[]{}, 105));
    }
}
