/*
 * Starts an image load through cy.vf().m() and reduces its outcome to the two-method callback vf.
 * It also turns raw bytes into a Drawable, falling back to a transparent color.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bytedance.sdk.component.x.fc;
import com.bytedance.sdk.component.x.g;
import com.bytedance.sdk.openadsdk.core.if_.cy;

import app.util.codec.DecryptStringKt;

public class kk {
    /**
     * Logs the config, then forwards every argument unchanged; the result is delivered
     * asynchronously through callback.
     */
    public static void vf(com.bytedance.sdk.openadsdk.g.s config, int width, int height, vf callback, String userId, int type, g listener, boolean reverse){
        com.bytedance.sdk.component.utils.n.qv(DecryptStringKt.decodeString(new byte[]{-64,56,-52,54,8,100,38,-105,-9,71,-124,55,100,-69,-37,73}, 52), DecryptStringKt.decodeString(new byte[]{32,107,-3,107,-91,107,-43,55,-40,65,-8,77,-81,38,-51}, 165)+config);
        cy.vf().m().vf(config, new com.bytedance.sdk.openadsdk.core.if_.vf.vf.s() {
            @Override
            public void vf(fc request, com.bytedance.sdk.openadsdk.core.if_.vf.s result) {
                // Success is reported only when result.qv() is true. A false qv() and the error
                // path both fall through to the no-argument failure call, and a null callback
                // receives nothing.
                if (result.qv()){
                    if (callback != null) {
                        callback.vf(result, request);
                        return;
                    }
                }
                if (callback != null) {
                    callback.vf();
                }
            }

            @Override
            public void vf(int code, String message, Throwable t) {
                if (callback != null) {
                    callback.vf();
                }
            }
        }, width, height, userId, type, listener,  reverse);
    }

    /**
     * Null or empty input, or a throwing decode, gives ColorDrawable(0), which is fully
     * transparent. BitmapFactory.decodeByteArray returns null for undecodable data instead of
     * throwing, so that case yields a BitmapDrawable with no bitmap.
     */
    public static Drawable vf(byte[] res, int resid) {
        Drawable dw = null;
        if (res == null || res.length <= 0) {
            dw = new ColorDrawable(0);
        } else {
            try {
                Bitmap bm = BitmapFactory.decodeByteArray(res, 0, res.length);
                dw = new BitmapDrawable(bm);
            } catch (Throwable tr) {
                dw = new ColorDrawable(0);
            }
        }
        return dw;
    }

    /**
     * For each completed request, exactly one method is called: the two-argument form on success
     * and the no-argument form on any failure.
     */
    public interface vf {
        void vf(com.bytedance.sdk.openadsdk.core.if_.vf.s result, fc request);
        void vf();
    }

}
