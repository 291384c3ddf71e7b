/*
 * Holds one SSWebView and one k_2 controller, and the static vf builds five instances that share
 * them, each with its own action string, and gives each to request.vf under its own key.
 * vf(JSONObject, x) compares the stored action with decoded keys to choose a branch. The branches
 * hide the web view, show it, pass bottom paddings or a position to the controller, or report the
 * web view's visibility. The returned JSONObject is filled only by the hide, show and visibility
 * branches.
 */
package com.bytedance.sdk.openadsdk.core.kk.vf;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.bridge.cy;
import com.bytedance.sdk.component.bridge.kk;
import com.bytedance.sdk.component.bridge.x;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.hs_2;
import com.bytedance.sdk.openadsdk.core.k_2;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.v;
import com.bytedance.sdk.openadsdk.playback.uv;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class hs extends cy<JSONObject, JSONObject> {

    private SSWebView vf;
    private k_2 m;
    /**
     * Action string fixed per instance; it selects the branch in vf(JSONObject, x).
     */
    private String s;

    public hs(SSWebView webView, String action, k_2 controller) {
        this.vf = webView;
        this.s = action;
        this.m = controller;
    }

    public static void vf(kk request, SSWebView webView, k_2 controller) {
        request.vf(DecryptStringKt.decryptString(new byte[]{}, 56), new hs(webView, DecryptStringKt.decryptString(new byte[]{}, 78), controller));
        request.vf(DecryptStringKt.decryptString(new byte[]{}, 90), new hs(webView, NativeStringDecoder.decode(new byte[]{}, 43), controller));
        request.vf(NativeStringDecoder.decode(new byte[]{}, 121), new hs(webView, DecryptStringKt.decryptString(new byte[]{}, 182), controller));
        request.vf(NativeStringDecoder.decode(new byte[]{}, 202), new hs(webView, NativeStringDecoder.decode(new byte[]{}, 148), controller));
        request.vf(DecryptStringKt.decryptString(new byte[]{}, 154), new hs(webView, DecryptStringKt.decryptString(new byte[]{}, 44), controller));
    }

    @Nullable
    @Override
    public JSONObject vf(@NonNull JSONObject jsonObject, @NonNull x invokeContext) throws Exception {
        JSONObject result = new JSONObject();
        if (s.equals(NativeStringDecoder.decode(new byte[]{}, 15))) {
            // The visibility change is handed to uv.vf as a Runnable, while
            // interactionComponent.s() is called directly within this call, and the reply records
            // whether a component was found.
            uv.vf(new Runnable() {
                @Override
                public void run() {
                    vf.setVisibility(View.GONE);

                }
            });
            v interactionComponent = m.m();
            if (interactionComponent != null) {
                interactionComponent.s();
                result.put(NativeStringDecoder.decode(new byte[]{}, 37), true);
            } else {
                result.put(NativeStringDecoder.decode(new byte[]{}, 210), false);
            }
        } else if (s.equals(NativeStringDecoder.decode(new byte[]{}, 153))) {
            if (vf != null) {
                result.put(NativeStringDecoder.decode(new byte[]{}, 116), true);
                // The reply is set from the web view null check alone and does not depend on what
                // the Runnable does; the Runnable checks vf for null again before using it.
                uv.vf(new Runnable() {
                    @Override
                    public void run() {
                        if (vf != null) {
                            vf.setVisibility(View.VISIBLE);
                        }
                        v interactionComponent = m.m();
                        if (interactionComponent != null) {
                            interactionComponent.H_();
                        }
                    }
                });
            } else {
                result.put(DecryptStringKt.decryptString(new byte[]{}, 3), false);
            }

        } else if (s.equals(DecryptStringKt.decryptString(new byte[]{}, 213))) {

            JSONArray bottomPaddings = jsonObject.optJSONArray(DecryptStringKt.decryptString(new byte[]{}, 143));
            // All four values start at Integer.MAX_VALUE and keep it unless their array has
            // exactly two entries; for example, bottom paddings [20, 80] with no current array
            // pass 20, 80, MAX_VALUE and MAX_VALUE to m.vf, and a non-numeric entry reads as 0
            // through optInt.
            int minBottomPadding = Integer.MAX_VALUE;
            int maxBottomPadding = Integer.MAX_VALUE;
            int bottomPadding = Integer.MAX_VALUE;
            int secondBottomPadding = Integer.MAX_VALUE;
            if (bottomPaddings != null && bottomPaddings.length() == 2) {
                minBottomPadding = bottomPaddings.optInt(0);
                maxBottomPadding = bottomPaddings.optInt(1);
            }
            JSONArray currentBottomPadding = jsonObject.optJSONArray(NativeStringDecoder.decode(new byte[]{}, 242));
            if (currentBottomPadding != null && currentBottomPadding.length() == 2) {
                bottomPadding = currentBottomPadding.optInt(0);
                secondBottomPadding = currentBottomPadding.optInt(1);
            }
            if (m != null) {
                m.vf(minBottomPadding, maxBottomPadding, bottomPadding, secondBottomPadding);
            }
        } else if (s.equals(NativeStringDecoder.decode(new byte[]{}, 195))) {
            JSONArray positions = jsonObject.optJSONArray(NativeStringDecoder.decode(new byte[]{}, 156));
            // The position is forwarded only when the array has exactly two entries and the
            // controller is non-null; otherwise nothing happens and the reply stays empty.
            if (positions != null && positions.length() == 2) {
                int x = positions.optInt(0);
                int y = positions.optInt(1);
                if (m != null) {
                    m.vf(x, y);
                }
            }
        } else if (s.equals(NativeStringDecoder.decode(new byte[]{}, 57))) {

            // hs_2.s is given the web view along with 50 and 5, and its boolean is stored in the
            // reply as an int code rather than as a boolean.
            boolean isViewFullVisible1 = hs_2.s(vf, 50, 5);
            // 0 when the web view is visible enough, 1 otherwise
            result.put(DecryptStringKt.decryptString(new byte[]{}, 173), isViewFullVisible1 ? 0 : 1);
        }

        // The padding and position branches, and any action that matches no key, return this empty
        // object.
        return result;
    }
}
