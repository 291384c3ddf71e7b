/*
 * Fills in the request's keys only when request.uv() is empty, computing both with the object from
 * request.tt().cy(), so keys already set are kept. It then always moves on to uv for
 * duplicate-request queuing.
 */
package com.bytedance.sdk.component.x.qv;

import android.text.TextUtils;

import com.bytedance.sdk.component.x.m.m_2;

import static app.util.codec.DecryptStringKt.decodeString;

public class m extends vf {
    @Override
    public void vf(m_2 request) {

        if (TextUtils.isEmpty(request.uv())) {
            com.bytedance.sdk.component.x.n stateManager = request.tt().cy();
            request.s(stateManager.vf(request));
            request.vf(stateManager.s(request));
        }
        request.vf(new uv());
    }

    @Override
    public String vf() {
        return decodeString(new byte[]{}, 14);
    }
}
