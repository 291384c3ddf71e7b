/*
 * Secondary timer event: it builds a timer with mode argument 2 and, in vf(Object...), copies
 * optional settings from the s_3.hs() config map into it. The callback attached there calls vf on
 * vf_4 only when the timer reports reason 2. The visibility hook and the cy and qv hooks pass the
 * current value from readDuration into timer.s or timer.vf. The callback is attached only in
 * vf(Object...), which also registers this object with s_3.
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
 * 次级计时器事件，满足条件后触发回调
 */
public class s extends com.bytedance.adsdk.ugeno.cy.m.s implements be {

    /**
     * Created in the constructor and recreated in vf(Object...) if null, each time with mode
     * argument 2.
     */
    private com.bytedance.sdk.component.utils.be timer;

    public s(Context context) {
        super(context);
        timer = new com.bytedance.sdk.component.utils.be(context, 2, b_2.kk().cy());
    }

    /**
     * Prefers the int from s_3.b() and falls back to the JSON from hs().vf() only when s_3.b() is
     * null; a null s_3, a null JSON or a missing key gives 0.
     */
    private int readDuration() {
        if (null == this.s_3) {
            return 0;
        }

        JSONObject json = this.s_3.b();
        if (null != json) {
            return json.optInt(NativeStringDecoder.decodeString(new byte[]{},209), 0);
        }

        g callback = this.s_3.hs();
        if (null != callback) {
            JSONObject data = callback.vf();
            if (null != data) {
                return data.optInt(DecryptStringKt.decodeString(new byte[]{},235), 0);
            }
        }

        return 0;
    }

    @Override
    public void cy() {
        if (null != this.timer) {
            this.timer.s(this.readDuration());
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
        // Goes on only while the view of s_3 is shown, so an off-screen template never reaches
        // timer.vf here.
        if (!this.s_3.v().isShown()) {
            return;
        }

        this.timer.vf(this.readDuration());
    }

    @Override
    public boolean vf(Object... objects) {

        this.s_3.vf(this);
        if (null == this.timer) {
            this.timer = new com.bytedance.sdk.component.utils.be(this.b_3, 2, b_2.kk().cy());
        }

        g callback = this.s_3.hs();
        if (null != callback) {
            // Each entry is applied only when it has the expected type; an Integer for the first
            // key is passed on as a float, and other numeric types such as Long are skipped.
            Map<String, Object> config = callback.s();
            if (null != config) {
                Object title = config.get(DecryptStringKt.decodeString(new byte[]{},47));
                if (title instanceof Integer) {
                    this.timer.s(((Integer) title).floatValue());
                }

                Object time = config.get(DecryptStringKt.decodeString(new byte[]{},52));
                if (time instanceof Integer) {
                    this.timer.x((Integer) time);
                }

                Object timeExpr = config.get(NativeStringDecoder.decodeString(new byte[]{},110));
                if (timeExpr instanceof JSONObject) {
                    this.timer.vf((JSONObject) timeExpr);
                }

                Object progressExpr = config.get(DecryptStringKt.decodeString(new byte[]{},136));
                if (progressExpr instanceof JSONObject) {
                    this.timer.s((JSONObject) progressExpr);
                }
            }

            // Attached only when hs() returns non-null; the callback ignores every reason other
            // than 2.
            this.timer.vf(new com.bytedance.sdk.component.utils.be.vf() {
                @Override
                public void vf(int reason) {
                    if (null != s.this.vf_4 && reason == 2) {
                        s.this.vf_4.vf(s.this.s_3, s.this.x_3, s.this.m_3.s());
                    }
                }
            });
        }

        // Returns false on every path.
        return false;
    }

    @Override
    public void vf(boolean visible) {

        if (null == this.timer) {
            return;
        }
        // true calls timer.vf and false calls timer.s, each with a freshly read duration.
        if (visible) {
            this.timer.vf(this.readDuration());
        } else {
            this.timer.s(this.readDuration());
        }
    }

    @Override
    public void vf(bz renderMessage) {

    }

    @Override
    public void vf(JSONObject jsonObject) {

    }
}
