/*
 * Binds a native ad to the views a holder supplies, passing the same list as both click and
 * creative views. Events go to an AdInteractionHandler, which reaches the item through this
 * registrar's listener.
 */
package app.ads.draw;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

import app.ui.holder.AdViewHolder;

public class ViewRegistrar implements AdViewHolder.RegisterListener {


    // 构造函数传参赋值
    public final NativeLoadListener listener;
    public final TTNativeAd ad;

    public ViewRegistrar(NativeLoadListener listener,TTNativeAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void registerAd(ViewGroup adRenderer, List<View> clickViews, FrameLayout.LayoutParams splashParams) {
        ad.registerViewForInteraction(adRenderer, clickViews, clickViews,
                new AdInteractionHandler(this));
    }
}
