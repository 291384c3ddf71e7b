/*
 * Passes an express ad's click and show events to the AdItem held by the owning
 * NativeLoadListener. On a successful render it writes the rendered size into the view's
 * track-info map, binds the rendered view into the ExpressAdView, copies one media extra value
 * onto the item and reports the view as rendered. NativeLoadListener creates it with the view and
 * the ad before it calls render().
 */
package app.ads.draw;

import app.ui.holder.ExpressAdView;
import app.core.ui.holder.ViewRegistry;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mt.t.StringDecoder;
import com.shell.LogTags;
import app.common.text.codec.TextResources;

import java.util.HashMap;
import java.util.List;

public class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final NativeLoadListener listener;
    public final ExpressAdView adView;
    public final TTNativeExpressAd expressAd;

    public ExpressInteractionListener(NativeLoadListener listener, ExpressAdView adView, TTNativeExpressAd ad) {
        this.listener = listener;
        this.adView = adView;
        this.expressAd = ad;
    }

    @Override
    public void onAdClicked(View view, int i) {
        listener.adItem.onClick();
    }

    @Override
    public void onAdShow(View view, int i) {
        listener.adItem.onShow();
    }

    @Override
    public void onRenderFail(View view, String s, int i) {

    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.d(LogTags.TAG, StringDecoder.decode(new byte[]{}, 70) + width + StringDecoder.decode(new byte[]{}, 130) + height);
        //绑定数据逻辑
        HashMap<String, String> map = adView.getTrackInfo().toMap();
        // Sizes are stored as their String.valueOf text, so a width of 320 becomes "320.0".
        String wd = String.valueOf(width);
        map.put(TextResources.decode(new byte[]{}, 20), wd);
        String ht = String.valueOf(height);
        map.put(TextResources.decode(new byte[]{}, 39), ht);
        adView.bindView(view);
        // The registrar installed here does nothing, so registration requests on this view add no
        // click views.
        adView.setRegistrar(new ViewRegistry.Registrar() {
            @Override
            public void registerAd(ViewGroup parent, List<View> clickViews, FrameLayout.LayoutParams lp) {
                // 不处理
            }
        });
        // The extra is copied only when the ad, its media extra map and the looked-up value are
        // all present and non-empty. Otherwise the item is left unchanged.
        if (this.expressAd != null && this.expressAd.getMediaExtraInfo() != null && !TextUtils.isEmpty((String) expressAd.getMediaExtraInfo().get(StringDecoder.decode(new byte[]{}, 179))))
            listener.adItem.putExtra(StringDecoder.decode(new byte[]{}, 75), (String) expressAd.getMediaExtraInfo().get(TextResources.decode(new byte[]{}, 16)));
        // Rendering is reported last, so the item receives a view that already holds the rendered
        // content and its extra.
        listener.adItem.onAdRendered(adView);
    }
}
