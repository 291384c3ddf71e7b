/*
 * Main timer event, built the same way as the secondary one but with mode argument 1.
 * vf(Object...) registers this object with s_3 and copies up to seven typed settings from the hs()
 * config map into the timer. qv attaches the callback and then calls timer.vf with the current
 * duration, and the callback calls vf on vf_4 only for reason 1. cy and vf(false) call timer.s
 * with the duration, and vf(true) calls timer.vf. The callback therefore exists only after qv has
 * run while the view was shown.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.s;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.model.be;
import com.bytedance.adsdk.ugeno.model.bz;
import com.bytedance.adsdk.ugeno.model.g;
import com.bytedance.sdk.openadsdk.core.b_2;

import app.util.codec.DecryptStringKt;

import java.util.Map;

import org.json.JSONObject;

/**
 * 主计时器事件，满足条件后触发回调
 */
public class vf extends com.bytedance.adsdk.ugeno.cy.m.s implements be {

    private com.bytedance.sdk.component.utils.be timer;

    public vf(Context context) {
        super(context);
        this.timer = new com.bytedance.sdk.component.utils.be(context, 1, b_2.kk().cy());
    }

    /**
     * Reads an int from s_3.b() when that JSON exists, otherwise from hs().vf(); a null s_3, a
     * null JSON or a missing key gives 0.
     */
    private int readDuration() {
        if (null == this.s_3) {
            return 0;
        }

        JSONObject json = this.s_3.b();
        if (null != json) {
            return json.optInt(DecryptStringKt.decodeString(new byte[]{},103), 0);
        }

        g callback = this.s_3.hs();
        if (null != callback) {
            JSONObject data = callback.vf();
            if (null != data) {
                return data.optInt(DecryptStringKt.decodeString(new byte[]{},178), 0);
            }
        }

        return 0;
    }

    @Override
    public void cy() {

        if (null != this.timer) {
            this.timer.s(readDuration());
        }

    }

    @Override
    public void s() {

    }

    @Override
    public void vf() {

    }

    @Override
    public void m() {


    }

    @Override
    public void qv() {

        if (null == this.timer) {
            return;
        }
        // When the view is off-screen, both the callback registration and timer.vf are skipped.
        if (!this.s_3.v().isShown()) {
            return;
        }

        // A new callback is attached on every qv call that passes both checks.
        this.timer.vf(new com.bytedance.sdk.component.utils.be.vf() {
            @Override
            public void vf(int reason) {
                // Reason 1 is the same value passed as the mode argument when the timer is built;
                // any other reason is dropped.
                if (null != vf.this.vf_4 && reason == 1) {
                    vf.this.vf_4.vf(vf.this.s_3, vf.this.x_3, vf.this.m_3.s());
                }
            }
        });

        this.timer.vf(this.readDuration());
    }

    @Override
    public boolean vf(Object... objects) {

        this.s_3.vf(this);

        if (null == this.timer) {
            this.timer = new com.bytedance.sdk.component.utils.be(this.b_3, 1, b_2.kk().cy());
        }

        g callback = this.s_3.hs();
        if (null != callback) {
            Map<String, Object> config = callback.s();
            // Integer values for the first and fourth keys are widened to float, JSONObject
            // entries go to timer.m, timer.vf and timer.s, and entries of any other type are
            // skipped.
            if (null != config) {
                Object title = config.get(DecryptStringKt.decodeString(new byte[]{},11));
                if (title instanceof Integer) {
                    this.timer.vf(((Integer) title).floatValue());
                }

                Object time = config.get(DecryptStringKt.decodeString(new byte[]{},196));
                if (time instanceof Integer) {
                    this.timer.cy((Integer) time);
                }

                Object finishExpr = config.get(DecryptStringKt.decodeString(new byte[]{},245));
                if (finishExpr instanceof JSONObject) {
                    this.timer.m((JSONObject) finishExpr);
                }

                Object succTime = config.get(DecryptStringKt.decodeString(new byte[]{},4));
                if (succTime instanceof Integer) {
                    this.timer.s(((Integer) succTime).floatValue());
                }

                Object succExpr = config.get(NativeStringDecoder.decodeString(new byte[]{},3));
                if (succExpr instanceof JSONObject) {
                    this.timer.vf((JSONObject) succExpr);
                }

                Object succStyle = config.get(NativeStringDecoder.decodeString(new byte[]{},171));
                if (succStyle instanceof JSONObject) {
                    this.timer.s((JSONObject) succStyle);
                }

                Object time1 = config.get(DecryptStringKt.decodeString(new byte[]{},57));
                if (time1 instanceof Integer) {
                    this.timer.x((Integer) time1);
                }
            }
        }

        // Returns false on every path.
        return false;
    }

    @Override
    public void vf(boolean visible) {

        if (null == this.timer) {
            return;
        }
        // Visible calls timer.vf and hidden calls timer.s, each with a freshly read duration.
        if (visible) {
            this.timer.vf(readDuration());
        } else {
            this.timer.s(readDuration());
        }
    }

    @Override
    public void vf(bz msg) {

    }

    @Override
    public void vf(JSONObject jsonObject) {

    }
}
