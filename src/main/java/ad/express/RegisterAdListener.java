/*
 * Installed on the ExpressAdView as its dislike callback in onAdRenderSuccess. When the view calls
 * registerAd, this only sends a show tracking event for the item and ignores the binder, click
 * views and layout params.
 */
package ad.express;

import android.view.View;
import android.widget.FrameLayout;

import ad.core.ui.holder.AdViewContract;
import app.ui.holder.ViewBinder;

import com.baidu.mobads.sdk.internal.Inspent;

import java.util.List;

public class RegisterAdListener implements AdViewContract.AdRegistrar {
    public final InteractionListener interaction;

    public RegisterAdListener(InteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void registerAd(ViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams params) {
        Inspent.tjShowEvent(interaction.listener.adItem);
    }
}
