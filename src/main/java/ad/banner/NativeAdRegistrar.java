/*
 * Runs when a rendered ad is attached to a container. With a non-null container it sends the win
 * notice, drops the view from the loader's map and waits for layout so that ViewLayoutListener can
 * save the width.
 */
package ad.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;

import ad.view.AdCallback.ViewRegistrar;

import java.util.List;

public class NativeAdRegistrar implements ViewRegistrar {

    public final NativeAdLoadListener listener;
    public final NativeExpressADView adView;

    public NativeAdRegistrar(NativeAdLoadListener listener, NativeExpressADView nativeExpressADView) {
        this.listener = listener;
        this.adView = nativeExpressADView;
    }

    @Override
    public void registerAd(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        if (viewGroup != null) {
            // The price is read from the map entry, so this must run before the remove on the next
            // line; a second call would find no entry.
            adView.sendWinNotification(listener.loader.adViews.get(listener.request.getAdId()).getECPM());
            listener.loader.adViews.remove(listener.request.getAdId());
            viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(this, viewGroup));
        }
    }
}
