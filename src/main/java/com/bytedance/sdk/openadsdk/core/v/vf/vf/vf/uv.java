/*
 * Opens a deep link from a link-info object, but only when bz.x for the ad model returns 3 and the
 * link is not empty. The link is sent as an Intent with FLAG_ACTIVITY_NEW_TASK from the stored
 * context. If starting fails, the method returns false and reports failure at once. If it
 * succeeds, the method returns true and reports later through a three-second timer. Reports go
 * through p.m.s with the ad model and tag set by vf(yr) and vf(String), so those should be set
 * before vf(params) runs.
 */
package com.bytedance.sdk.openadsdk.core.v.vf.vf.vf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.settings.bz;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.v.vf.vf.vf_2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Map;

public class uv implements vf_2 {
    private com.bytedance.sdk.openadsdk.core.bz.cy vf;
    private Context s_3;
    private yr m_3;
    private String qv;

    public uv(com.bytedance.sdk.openadsdk.core.bz.cy linkInfo, Context context) {
        this.vf = linkInfo;
        this.s_3 = context;

    }

    public void vf(yr adModel) {
        this.m_3 = adModel;
    }

    public boolean s(String link) {
        // Without a context no activity can start, so it returns false without trying.
        if (s_3 == null) {
            return false;
        }
        try {
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(DecryptStringKt.decodeString(new byte[]{}, 186));
            intent.setData(uri);
            // This flag is required when starting an activity from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 132), link);
            com.bytedance.sdk.component.utils.s.startActivity(s_3, intent, TextUtils.equals(
                    NativeStringDecoder.decodeString(new byte[]{}, 230)
                    , NativeStringDecoder.decodeString(new byte[]{}, 88)));
        } catch (Throwable e) {
            return false;
        }

        return true;
    }

    public void vf(String adTag) {
        this.qv = adTag;
    }

    @Override
    public boolean vf(Map<String, Object> params) {
        // The params map is ignored; the result depends only on the stored link info and ad model.
        return vf();
    }

    private boolean vf() {
        if (vf == null) {
            return false;
        }
        String link = vf.vf();
        // The open is tried only when both conditions hold, for example setting value 3 and a
        // non-empty link.
        if (bz.x(m_3) != 3 || TextUtils.isEmpty(link)) {
            return false;
        }

        boolean opened = s(link);
        if (opened) {
            s();
            return true;
        } else {
            vf(false);
            return false;
        }
    }

    private void vf(boolean success) {
        if (success) {
            com.bytedance.sdk.openadsdk.core.p.m.s(m_3, qv, NativeStringDecoder.decodeString(new byte[]{}, 103));
        } else {
            com.bytedance.sdk.openadsdk.core.p.m.s(m_3, qv, NativeStringDecoder.decodeString(new byte[]{}, 172));
        }
    }

    // Reports the outcome of the opened link after three seconds.
    private void s() {
        // The duration and interval are both 3000 ms, so onTick does nothing and onFinish fires
        // once.
        new CountDownTimer(3000, 3000) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                boolean isForeground = true;
                // When b_2.kk() is null, the app is assumed to be in the foreground and success is
                // reported.
                if (b_2.kk() != null) {
                    isForeground = b_2.kk().vf();
                }

                if (!isForeground) {
                    vf(false);
                } else {
                    vf(true);
                }
            }
        }.start();
    }

}
