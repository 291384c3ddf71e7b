/*
 * Turns the render and interaction events of one express ad into AdRequest calls. Show and click
 * pass straight to the request held by the NativeLoadListener. A successful render records the
 * width and height in the NativeAdData's report info, sets the rendered view as its media view and
 * installs a registrar that does nothing. Only after that does it signal onNativeAdReady. A failed
 * render does nothing.
 */
package ads.channel.nativead;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;
import ad.view.AdCallback;
import ad.view.NativeAdData;

import java.util.HashMap;
import java.util.List;

public class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * Kept only to reach its adRequest, which every callback here reports through.
     */
    public final NativeLoadListener nativeLoadListener;
    public final NativeAdData nativeAdData;
    public final TTNativeExpressAd expressAd;

    public ExpressInteractionListener(NativeLoadListener nativeLoadListener, NativeAdData nativeAdData, TTNativeExpressAd expressAd) {
        this.nativeLoadListener = nativeLoadListener;
        this.nativeAdData = nativeAdData;
        this.expressAd = expressAd;
    }

    @Override
    public void onAdShow(View view, int type) {
        nativeLoadListener.adRequest.onAdShow();
    }

    @Override
    public void onAdClicked(View view, int type) {
        nativeLoadListener.adRequest.onAdClicked();
    }

    @Override
    public void onRenderSuccess(final View view, float width, float height) {
        Log.d(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 188) + width + NativeStringDecoder.decodeString(new byte[]{}, 142) + height);
        // The rendered size goes into the report info map as text, e.g. a width of 360 is stored
        // as "360.0".
        HashMap<String, String> params = nativeAdData.getReportInfo();
        params.put(NativeStringDecoder.decodeString(new byte[]{}, 4), String.valueOf(width));
        params.put(NativeStringDecoder.decodeString(new byte[]{}, 98), String.valueOf(height));
        // The SDK's rendered view itself becomes the media view, and the empty registrar makes
        // view registration a no-op for this ad.
        nativeAdData.setMediaView(view);
        nativeAdData.setRegisterListener(new AdCallback.ViewRegistrar() {
            @Override
            public void registerAd(ViewGroup layout, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
            }
        });
        // Forward the ad's media extra info to the request when present
        if (expressAd != null && expressAd.getMediaExtraInfo() != null && !TextUtils.isEmpty((String) expressAd.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 139)))) {
            // Runs before onNativeAdReady, so the request already holds this parameter when it
            // learns the ad is ready; nothing is added when the value is null or empty.
            nativeLoadListener.adRequest.putParam(NativeStringDecoder.decodeString(new byte[]{}, 9), (String) expressAd.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 209)));
        }
        nativeLoadListener.adRequest.onNativeAdReady(nativeAdData);
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
    }
}
