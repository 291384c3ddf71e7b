/*
 * Reads two integers, kk and xg, from the JSON returned by v.s() when the object is built, and
 * uses them from then on. qv hands kk to the callback, sets v's flag, then signals completion; vf
 * writes kk into a small JSON string; x allows this path only while the inherited counter s stays
 * below xg.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.m;

import android.app.Activity;

import com.O.O.OOO.Oooo;
import com.bytedance.sdk.openadsdk.core.settings.ib;
import com.bytedance.sdk.openadsdk.core.settings.yr;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONException;
import org.json.JSONObject;

public class x extends com.bytedance.sdk.openadsdk.core.component.reward.m.vf {

    private int kk;
    private int xg;

    /**
     * Both counts stay 0 when v or its JSON is null, and optInt also gives 0 for a missing or
     * non-numeric key.
     */
    public x(Activity activity, yr adInfo, ib rewardInfo) {
        super(activity, adInfo, rewardInfo);
        if (this.v != null) {
            JSONObject jsonObject = this.v.s();
            if (jsonObject != null) {
                this.kk = jsonObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 77));
                this.xg = jsonObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 92));
            }
        }
    }

    @Override
    public int uv() {
        return 3;
    }

    @Override
    public void qv(b callback) {
        // kk is reported before v.vf(true) and the no-argument callback comes after it, so the
        // callback sees the count before completion.
        if (callback != null) {
            callback.vf(kk);
        }
        this.v.vf(true);
        if (callback != null) {
            callback.vf();
        }
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.component.reward.m.s.vf s(b callback) {
        return m(callback);
    }

    @Override
    public void vf(com.bytedance.sdk.openadsdk.core.widget.x dialog) {
    }

    @Override
    public float ei() {
        return 0.75f;
    }

    @Override
    public String vf() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 235), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 171));
            jsonObject.put(Oooo.ii1ILL1ILI(new byte[]{}, 5), kk + ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 73));
        } catch (JSONException e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        }
        return jsonObject.toString();
    }

    @Override
    public boolean x() {
        if (v != null && v.x()) {
            return false;
        }
        // A non-positive count disables this path; e.g. kk 5 and xg 2 give true while s is 0 or 1
        // and false from s 2 onward.
        if (kk <= 0 || xg <= 0) {
            return false;
        }
        return s < xg;
    }
}
