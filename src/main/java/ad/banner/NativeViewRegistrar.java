/*
 * Links a loaded native ad to the views it is shown in: asked to register, it passes the container
 * and clickable views to the ad together with a new AdInteractionListener built on itself.
 */
package ad.banner;

import ad.view.AdCallback;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.ads.nativead.NativeAd;

import java.util.List;

/**
 * 原生广告视图注册器。
 * 
 * <p>将原生广告与容器视图关联，处理点击事件。
 * 
 */
public class NativeViewRegistrar implements AdCallback.ViewRegistrar {
    public final AdLoadCallback loadCallback;
    public final NativeAd nativeAd;

    public NativeViewRegistrar(AdLoadCallback loadCallback, NativeAd nativeAd) {
        this.loadCallback = loadCallback;
        this.nativeAd = nativeAd;
    }

    @Override
    public void registerAd(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
        // Each call creates a fresh interaction listener bound to this registrar.
        nativeAd.registerView(container, clickViews, new AdInteractionListener(this));
    }
}
