/*
 * Runs when the host registers a self-render ad's views. It first installs an event listener on
 * the SDK data that forwards exposure, click and error to the listener's request and refreshes the
 * app download state when the status changes. Then it hands the binder's root view and click views
 * to NativeAdBinder.bindNativeAd. The listener is in place before bindNativeAd runs.
 */
package ad.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import ad.view.BaseNativeAd;
import ad.view.AdViewBinder;
import ad.view.NativeAdData;

/**
 * Binds a loaded self-render ad to the view the host shows it in, and passes the ad's exposure, clicks,
 * errors and download state on to its request.
 */
public class NativeAdRegistration implements BaseNativeAd.RegisterViewListener {
    private final UnifiedAdListener listener;
    private final NativeUnifiedADData data;
    private final NativeAdData nativeAd;

    public NativeAdRegistration(UnifiedAdListener listener, NativeUnifiedADData data, NativeAdData nativeAd) {
        this.listener = listener;
        this.data = data;
        this.nativeAd = nativeAd;
    }

    @Override
    public void registerAd(AdViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams params) {
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                listener.request.onExposure();
            }

            @Override
            public void onADClicked() {
                listener.request.onClick();
            }

            @Override
            public void onADError(AdError error) {
                // The numeric error code is turned into a string, because the request's onError
                // takes a text code with the message.
                listener.request.onError(String.valueOf(error.getErrorCode()), error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                // Each status change re-reads the download state from the SDK data and applies it
                // to the wrapped ad through the binder.
                NativeAdBinder.updateNativeAppStatus(listener.binder, data, nativeAd);
            }
        });
        // The binder's root view is cast to ViewGroup, so a binder whose root is any other kind of
        // View throws ClassCastException here.
        NativeAdBinder.bindNativeAd(listener.binder, (ViewGroup) binder.getRootView(), clickViews, data, listener.request, nativeAd);
    }
}
