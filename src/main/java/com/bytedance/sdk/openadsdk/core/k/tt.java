/*
 * Two static helpers: one hands a URI to a controller on the ei.vf() poster when the controller
 * accepts it, the other appends an app id, and optionally the value of hs.v(), to a web view's
 * user agent inside a Runnable run by pa.uv.vf.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.net.Uri;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.openadsdk.core.k_2;

public class tt {
    public static void vf(final Uri uri, final k_2 adController) {
        // The controller's vf(uri) check runs on the caller's thread; only s(uri) is deferred.
        if (adController == null || !adController.vf(uri)) {
            return;
        }
        try {
            com.bytedance.sdk.component.utils.ei.vf().post(new Runnable() {
                @Override
                public void run() {
                    adController.s(uri);
                }
            });
        } catch (Exception e) {
            // Only failures while posting are caught and logged; exceptions thrown later inside
            // s(uri) are not handled here.
            com.bytedance.sdk.component.utils.n.s(DecryptStringKt.decodeString(new byte[]{}, 162), DecryptStringKt.decodeString(new byte[]{}, 32) + e);
        }
    }

    public static void vf(final com.bytedance.sdk.component.p.m view, final int appId, final boolean isSpecialFormat) {
        if (view == null) {
            return;
        }
        com.bytedance.sdk.openadsdk.pa.uv.vf(new Runnable() {
            @Override
            public void run() {
                String userAgent = view.getUserAgentString();
                // A view with no user agent is left unchanged.
                if (TextUtils.isEmpty(userAgent)) {
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder(userAgent);
                stringBuilder.append(DecryptStringKt.decodeString(new byte[]{}, 108));
                stringBuilder.append(appId);
                // The extra separator and hs.v() value are appended only when the flag is set.
                if (isSpecialFormat) {
                    stringBuilder.append(NativeStringDecoder.decodeString(new byte[]{-63}, 103));
                    stringBuilder.append(hs.v());
                }
                view.setUserAgentString(stringBuilder.toString());
            }
        });
    }
}
