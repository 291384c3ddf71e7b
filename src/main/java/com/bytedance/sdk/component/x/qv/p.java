/*
 * Delivers a finished load to listeners: either the request alone, or each request queued under
 * its key in uv's shared map. That list is then cleared and removed while its lock is held. What
 * each listener gets depends on request.p(): type 3 wants raw bytes, type 2 wants a decoded image
 * and decodes bytes on the spot, and other types get the held value as is. The result is wrapped
 * with the response's cy() map and the fourth constructor flag.
 */
package com.bytedance.sdk.component.x.qv;

import com.bytedance.sdk.component.x.m.m_2;
import com.bytedance.sdk.component.x.q;
import com.bytedance.sdk.component.x.s_2;

import static app.util.codec.DecryptStringKt.decodeString;
import static com.app.text.crypt.StringCipher.decrypt;

import java.util.List;
import java.util.Map;

/**
 * 加载结果处理，生成并传递结果
 */

public class p<T> extends vf {

    /**
     * Held result: a Bitmap when built by b or cy, a byte array when built by s.
     */
    private T vf;
    private com.bytedance.sdk.component.x.x s;
    /**
     * Fourth constructor argument, passed unchanged into the result wrapper.
     */
    private boolean m;
    /**
     * Raw bytes, null for hits from b; for type 3 they may be filled from a cache and then reused
     * for later requests in the same list.
     */
    private byte[] qv;

    public p(T value, byte[] rawBytes, com.bytedance.sdk.component.x.x response, boolean fromCache) {
        this.vf = value;
        this.s = response;
        this.m = fromCache;
        this.qv = rawBytes;
    }

    /**
     * Returns the response's cy() map, or null when no response was given.
     */
    private Map<String,String> s() {
        if (s != null) {
            return s.cy();
        } else {
            return null;
        }
    }

    @Override
    public void vf(m_2 request) {
        //remove the request
        String requestKey = request.ia();
        Map<String, List<m_2>> dupRequested = request.tt().uv();
        List<m_2> dupRequests = dupRequested.get(requestKey);

        // Without a waiting list only this request is notified.
        if (dupRequests == null) {
            s(request);
        } else {
            synchronized (dupRequests) {
                //callback the requests with the same requestKey
                for (m_2 r: dupRequests) {
                    s(r);
                }
                // As in ei, clearing before unlocking means a request that uv adds afterwards sees
                // size 1 and starts its own load.
                dupRequests.clear();
                dupRequested.remove(requestKey);
            }

        }
    }

    private void s(m_2 request) {
        q loadListener = request.fc();
        int type = request.p();

        // A request without a listener gets nothing, and the type 3 cache read below is skipped
        // too.
        if (loadListener != null) {
            Object result = vf;
            if (type == 3) {//请求原始字节
                s_2 config = request.bz();
                // Missing raw bytes are read by request.x() from the cache chosen by bz(), only
                // when bz().uv() is set.
                if (qv == null && config.uv()) {
                    qv = request.tt().s(config).vf(request.x());
                }
                result = qv == null ? vf : qv;
                // With no byte array at all, the listener first gets code 2000 and then still
                // receives the wrapped non-byte result, since nothing returns here.
                if (!(result instanceof byte[])) {
                    loadListener.vf(2000, decodeString(new byte[]{}, 19),
                            new RuntimeException(decrypt(new byte[]{}, 197)));
                }
            } else if (type == 2 && result instanceof byte[]) {  //字节需先解码
                // A byte-array result for type 2 is decoded with the decoder from
                // request.tt().vf(request); a Bitmap value skips this.
                try {
                    result = request.tt().vf(request).vf((byte[]) result);
                } catch (Throwable e) {
                    loadListener.vf(2000, decodeString(new byte[]{}, 85), e);
                    // A decode failure reports code 2000 and returns without delivering any
                    // result.
                    return;
                }
            }
            loadListener.vf(new com.bytedance.sdk.component.x.m.qv()
                    .vf(request,result,s(),m));
        }
    }

    @Override
    public String vf() {
        return decodeString(new byte[]{}, 92);
    }
}
