/*
 * Routes loaded bytes by request type after recording their length on the request. Type 2 needs
 * decodable bytes: those go to cy, undecodable cache bytes are refetched via fc, and undecodable
 * network bytes end in error 1001. Type 3 delivers the bytes raw through p. Other types are
 * delivered raw or decoded depending on two checks on the bytes.
 */
package com.bytedance.sdk.component.x.qv;

import com.bytedance.sdk.component.x.m.m_2;

import static app.util.codec.DecryptStringKt.decodeString;
import static com.app.text.crypt.StringCipher.decrypt;

/**
 * 依据请求类型处理加载到的字节
 */

public class s implements v {
    /**
     * Bytes from a cache or network load; must not be null, since their length is read first.
     */
    private byte[] vf_4;
    /**
     * Null when the bytes came from n or x, which sends undecodable type 2 bytes back to the
     * network.
     */
    private com.bytedance.sdk.component.x.x s;

    public s(byte[] bytes, com.bytedance.sdk.component.x.x response) {
        this.vf_4 = bytes;
        this.s = response;
    }

    @Override
    public void vf(m_2 request) {
        int type = request.p();
        request.vf(vf_4.length);
        vf loadStep;

        switch (type) {
            case 2:
                if (com.bytedance.sdk.component.x.m.m.vf.vf(vf_4)) {
                    loadStep = new cy(vf_4, s);
                } else {
                    if (s == null) {
                        loadStep = new fc();
                    } else {
                        loadStep = new ei(1001,decodeString(new byte[]{}, 64),null);
                    }
                }
                break;
            case 3:
                // For type 3 the fourth flag comes from the vf.s check on the bytes rather than a
                // constant.
                loadStep = new p<>(vf_4, vf_4, s, com.bytedance.sdk.component.x.m.m.vf.s(vf_4));
                break;
            default:
                // vf.s is tested before vf.vf, so bytes passing both checks are delivered raw with
                // the flag true and are never decoded.
                if (com.bytedance.sdk.component.x.m.m.vf.s(vf_4)) {
                    loadStep = new p<>(vf_4, vf_4, s, true);
                } else if (com.bytedance.sdk.component.x.m.m.vf.vf(vf_4)) {
                    //可解码的数据走解码
                    loadStep = new cy(vf_4, s);
                } else {
                    loadStep = new p<>(vf_4, vf_4, s, false);
                }
        }
        request.vf(loadStep);
    }

    @Override
    public String vf() {
        return decrypt(new byte[]{}, 13);
    }
}
