/*
 * Reports the screen's display-cutout safe insets to page script, together with a video validity
 * flag from the ad info. buildCutoutInfo walks from the weakly held controller to its context,
 * which must be an Activity, then to the window's decor view and its root window insets. Any
 * missing link, an API level below 28, or a screen with no cutout yields null. invoke stores the
 * result with putOpt, which skips a null value, so the key is simply absent when no cutout is
 * known.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayCutoutHandler extends SyncHandler<JSONObject, JSONObject> {
    /**
     * Held weakly so the handler does not keep the controller, and through it the Activity, alive.
     */
    private WeakReference<AdController> adRef;
    private AdInfo4 adInfo;

    public DisplayCutoutHandler(AdController adController, AdInfo4 adInfo) {
        this.adRef = new WeakReference<>(adController);
        this.adInfo = adInfo;
    }

    @Override
    public JSONObject invoke(JSONObject data, InvokeContext context) throws Exception {
        JSONObject result = new JSONObject();
        JSONObject displayCutout = buildCutoutInfo();

        // putOpt leaves the key out when buildCutoutInfo returned null, instead of writing a JSON
        // null.
        result.putOpt(DecryptStringKt.decodeString(new byte[]{}, 193), displayCutout);

        // The validity flag is added only when ad info was supplied.
        if (adInfo != null) {
            result.put(DecryptStringKt.decodeString(new byte[]{}, 114), adInfo.isValidVideo());
        }

        return result;
    }

    private JSONObject buildCutoutInfo() {
        if (adRef == null) {
            return null;
        }
        AdController ad = adRef.get();
        if (ad == null) {
            return null;
        }
        Context context = ad.getContext();
        if (context == null) {
            return null;
        }
        // Only an Activity has a window whose insets can be read; any other Context falls through
        // to null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            if (window == null) {
                return null;
            }
            View decorView = window.getDecorView();
            if (decorView == null) {
                return null;
            }
            // DisplayCutout and getDisplayCutout exist only from API 28 (Android P), so older
            // devices get null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // getRootWindowInsets returns null while the view is not attached to a window.
                WindowInsets insets = decorView.getRootWindowInsets();
                if (insets == null) {
                    return null;
                }
                DisplayCutout displayCutout = insets.getDisplayCutout();
                // Screens without a cutout report none.
                if (displayCutout == null) {
                    return null;
                }
                try {
                    JSONObject cutoutObject = new JSONObject();
                    // Each value is the safe inset in pixels for one screen edge, as DisplayCutout
                    // reports it.
                    cutoutObject.put(NativeStringDecoder.decodeString(new byte[]{}, 35), displayCutout.getSafeInsetTop());
                    cutoutObject.put(NativeStringDecoder.decodeString(new byte[]{}, 110), displayCutout.getSafeInsetBottom());
                    cutoutObject.put(DecryptStringKt.decodeString(new byte[]{}, 198), displayCutout.getSafeInsetLeft());
                    cutoutObject.put(DecryptStringKt.decodeString(new byte[]{}, 186), displayCutout.getSafeInsetRight());
                    return cutoutObject;
                } catch (JSONException e) {
                    // A JSONException is rethrown unchecked, so the bridge call fails rather than
                    // returning partial insets.
                    throw new RuntimeException(e);
                }
            }
        }
        return null;
    }

    /**
     * The parameter order here is ad info first and controller second, the reverse of the
     * constructor's order.
     */
    public static void register(Request2 bridge, AdInfo4 adInfo, AdController adController) {
        bridge.addBinding(NativeStringDecoder.decodeString(new byte[]{}, 154), new DisplayCutoutHandler(adController, adInfo));
    }
}
