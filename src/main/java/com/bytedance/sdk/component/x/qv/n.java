/*
 * Reads raw bytes keyed by request.x() from the cache chosen by request.bz() through
 * request.tt().s(...). Found bytes go to s with a null response, and a miss falls back to x.
 */
package com.bytedance.sdk.component.x.qv;

import com.bytedance.sdk.component.x.m.m_2;

import static app.util.codec.DecryptStringKt.decodeString;

public class n extends vf {
    @Override
    public void vf(m_2 request) {
        byte[] bytes = request.tt().s(request.bz()).vf(request.x());
        if (bytes == null) {
            request.vf(new x());
        } else {
            request.vf(new s(bytes, null));
        }
    }

    @Override
    public String vf() {
        return decodeString(new byte[]{}, 141);
    }
}
