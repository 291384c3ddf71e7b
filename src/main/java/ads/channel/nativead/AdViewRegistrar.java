/*
 * Holds a load listener and its SDK ad until the view layer supplies a container and click views.
 * Registration then attaches a new AdInteractionListener, which reaches the request through this
 * object's listener field.
 */
package ads.channel.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import ad.view.AdCallback;

import java.util.List;

/** Registers the ad's views for click and show tracking. */
public class AdViewRegistrar
        implements
            AdCallback.ViewRegistrar {
    public final NativeAdLoadListener listener;
    public final TTNativeAd ad;

    public AdViewRegistrar(
            NativeAdLoadListener listener,
            TTNativeAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void registerAd(
            ViewGroup container,
            final List<View> clickView,
            FrameLayout.LayoutParams lp) {
        // The same list is passed as both the normal and the creative click views, so either click
        // callback can fire for those views.
        ad.registerViewForInteraction(
                container,
                clickView,
                clickView,
                new AdInteractionListener(this));
    }
}
