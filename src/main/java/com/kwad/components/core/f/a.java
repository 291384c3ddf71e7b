/*
 * Keeps three values: an egid, a dfp id and a time. Each is cached in a field and persisted
 * through af. init stores the context and calls N, which sets a policy on KWEGIDDFP and asks it
 * for identifiers asynchronously. pu, pv and pw load their fields lazily from storage, and ps
 * decides between the dfp and an empty string. Every setter checks mContext, so nothing is stored
 * before init.
 */
package com.kwad.components.core.f;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.components.e;
import com.kwad.sdk.components.h;
import com.kwad.sdk.core.sign.g;
import com.kwad.sdk.core.log.c;
import com.kwad.sdk.utils.af;
import com.kwad.sdk.utils.bp;
import com.kwad.sdk.utils.br;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.yxcorp.kuaishou.addfp.KWEGIDDFP;
import com.yxcorp.kuaishou.addfp.ResponseDfpCallback;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class a extends e implements h {
    private Context mContext;
    private String NC;
    private long ND;
    private String NE;

    private void N(Context context) {
        c.i(DecryptStringKt.decodeString(new byte[]{}, 6),
                     DecryptStringKt.decodeString(new byte[]{}, 34));
        try {
            JSONObject policy = new JSONObject();
            // The first key is always 0, and the second is set to 1 only when config ayz is on. A
            // failure is only logged, and the request below still runs.
            policy.put(NativeStringDecoder.decodeString(new byte[]{}, 196), 0);
            if (com.kwad.sdk.core.config.e.a(com.kwad.sdk.core.config.c.ayz)) {
                policy.put(DecryptStringKt.decodeString(new byte[]{}, 133), 1);
            }
            KWEGIDDFP.handlePolicy(policy);
        } catch (Throwable e) {
            c.printStackTrace(e);
        }
        KWEGIDDFP.instance().getEGidByCallback(context, false, new ResponseDfpCallback() {
            @Override
            public void onFailed(int code, String msg) {
                c.e(DecryptStringKt.decodeString(new byte[]{}, 244),
                              NativeStringDecoder.decodeString(new byte[]{}, 94) + code + DecryptStringKt.decodeString(new byte[]{}, 133) + msg);
            }

            @Override
            public void onSuccess(String egid, String dfp) {
                c.d(NativeStringDecoder.decodeString(new byte[]{}, 191),
                              NativeStringDecoder.decodeString(new byte[]{}, 148) + dfp);
                // pr runs before the dfp is stored, so a reset caused by a changed br.QX value
                // cannot wipe the new dfp.
                a.a(a.this);
                a.a(a.this, dfp);
            }
        });
    }

    public static void a(a manager) {
        manager.pr();
    }

    private void ae(String dfpId) {
        // Empty ids and ids equal to the current one are skipped, so storage is written only on a
        // change.
        if (mContext != null && !bp.isNullString(dfpId) && !bp.isEquals(pw(), dfpId)) {
            NE = dfpId;
            af.af(mContext, dfpId);
        }
    }

    private void pr() {
        String cachedDfpId = af.cr(mContext);
        String currentDfpId = br.QX();
        // On the first run the value is only recorded, and nothing is cleared.
        if (TextUtils.isEmpty(cachedDfpId)) {
            af.Y(mContext, currentDfpId);
            return;
        }
        if (!TextUtils.equals(cachedDfpId, currentDfpId)) {
            // A changed value clears the egid, time and dfp in both fields and storage, then
            // records the new value.
            NC = "";
            ND = 0;
            NE = "";
            af.V(mContext, NC);
            af.d(mContext, ND);
            af.af(mContext, NE);
            af.Y(mContext, currentDfpId);
        }
    }

    private String pu() {
        if (TextUtils.isEmpty(NC)) {
            NC = af.cm(mContext);
        }
        return NC;
    }

    private long pv() {
        // Zero means not loaded, so a stored 0 causes a storage read on every call.
        if (ND == 0) {
            ND = af.cp(mContext);
        }
        return ND;
    }

    private String pw() {
        if (TextUtils.isEmpty(NE)) {
            NE = af.cu(mContext);
        }
        return NE;
    }

    // 实现h接口方法
    @Override
    public void A(long time) {
        if (mContext != null && time > 0 && time != pv()) {
            ND = time;
            af.d(mContext, time);
        }
    }

    @Override
    public void af(String egid) {
        if (mContext != null && !bp.isNullString(egid) && !bp.isEquals(pu(), egid)) {
            try {
                NC = egid;
                af.V(mContext, egid);
                KWEGIDDFP.instance().setEgid(mContext, egid);
            } catch (Throwable e) {
                c.e(NativeStringDecoder.decodeString(new byte[]{}, 170),
                              DecryptStringKt.decodeString(new byte[]{}, 73) + e);
            }
        }
    }

    @Override
    public Class getComponentsType() {
        return h.class;
    }

    // 优先级
    @Override
    public int priority() {
        return -200;
    }

    @Override
    public void init(Context context) {
        try {
            mContext = context;
            N(mContext);
        } catch (Throwable e) {
            c.e(DecryptStringKt.decodeString(new byte[]{}, 153),
                          NativeStringDecoder.decodeString(new byte[]{}, 252) + e);
        }
    }

    @Override
    public String ps() {
        if (com.kwad.sdk.core.config.e.Ey()) {
            return pw();
        }
        // For example, a stored time of 5000 with now at 4000 and a nonempty egid gives "". Now at
        // 6000 gives the dfp.
        if (System.currentTimeMillis() < pv() && !TextUtils.isEmpty(pu())) {
            return "";
        }
        return pw();
    }

    @Override
    public g pt() {
        return new com.kwad.sdk.core.a.a();
    }
}
