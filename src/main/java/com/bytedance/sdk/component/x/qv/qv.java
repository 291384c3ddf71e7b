/*
 * Picks where loading starts from the request's bz() config. If m() is true it goes to b, else if
 * qv() is true it goes to x. A null config, or both flags false, goes straight to the network via
 * fc.
 */
package com.bytedance.sdk.component.x.qv;

import com.bytedance.sdk.component.x.m.m_2;
import com.bytedance.sdk.component.x.s_2;

import static app.util.codec.DecryptStringKt.decodeString;

public class qv extends vf {
    @Override
    public void vf(m_2 request) {
        s_2 config = request.bz();
        if (config != null) {
            if (config.m()) {
                request.vf(new b());
                return;
            }
            if (config.qv()) {
                request.vf(new x());
                return;
            }
        }
        request.vf(new fc());
    }

    @Override
    public String vf() {
        return decodeString(new byte[]{}, 7);
    }
}
