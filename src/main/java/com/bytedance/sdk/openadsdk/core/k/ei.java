/*
 * Two static debug helpers. vf() reports whether debug mode is on, taken from an SDK flag or the
 * host app's debuggable flag. vf(config) can turn on several debug facilities when the config
 * allows it and a shell command prints true.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.net.vf_2;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.if__2;

import com.bytedance.sdk.component.utils.n;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ei {
    /**
     * The SDK flag wins. Otherwise the result comes from FLAG_DEBUGGABLE, and any exception, such
     * as a null context, yields false.
     */
    public static boolean vf() {
        try {
            if (b_2.kk().l()) {
                return true;
            }

            Context context = if__2.getContext();
            ApplicationInfo info = context.getApplicationInfo();

            return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ex) {

        }

        return false;
    }

    /**
     * Runs only when config.ei() is true and n.vf() is false. Only the first output line is read,
     * and Boolean.parseBoolean accepts "true" in any letter case. Null or other output leaves
     * everything off, and all failures are swallowed.
     */
    public static void vf(com.bytedance.sdk.openadsdk.kk.m.m.vf config) {
        try {
            if (config.ei() && !n.vf()) {

                System.currentTimeMillis();
                Process process = Runtime.getRuntime().exec(NativeStringDecoder.decodeString(new byte[]{}, 45));
                InputStreamReader isr = new InputStreamReader(process.getInputStream());
                BufferedReader reader = new BufferedReader(isr);

                String result = reader.readLine();

                if (Boolean.parseBoolean(result)) {
                    n.s();
                    com.bykv.vk.openvk.component.video.api.x.m.vf();
                    vf_2.vf();
                    com.bytedance.sdk.openadsdk.tools.s.s();
                    com.bytedance.sdk.component.n.s.vf_2.vf(true);
                }
            }
        } catch (Exception ex) {

        }

    }
}
