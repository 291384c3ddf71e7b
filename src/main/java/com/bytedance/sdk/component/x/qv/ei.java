/*
 * Ends a failed load. It records the failure on the request as a vf_2 built from the code, message
 * and throwable. It then tells the listener of this request, and of every request queued under the
 * same key by uv. The key's waiting list is cleared and removed from the shared map while its lock
 * is held.
 */
package com.bytedance.sdk.component.x.qv;

import com.bytedance.sdk.component.x.m.m_2;
import com.bytedance.sdk.component.x.m.vf_2;
import com.bytedance.sdk.component.x.q;

import static com.app.text.crypt.StringCipher.decrypt;

import java.util.List;
import java.util.Map;

/**
 * 错误结果处理
 */

public class ei extends vf {

    /**
     * Failure code, message and cause, passed unchanged to vf_2 and to each listener.
     */
    private int s;
    private String m;
    private Throwable vf;

    public ei(int code, String msg, Throwable throwable) {
        this.s = code;
        this.m = msg;
        this.vf = throwable;
    }

    /**
     * Notifies the request's q listener if one is set; requests without a listener are skipped.
     */
    private void s(m_2 request) {
        q l = request.fc();
        if (l != null) {
            l.vf(s, m, vf);
        }
    }

    @Override
    public void vf(m_2 request) {
        request.vf(new vf_2(s, m, vf));

        //remove the request
        String requestKey = request.ia();
        Map<String, List<m_2>> dupRequested = request.tt().uv();
        List<m_2> dupRequests = dupRequested.get(requestKey);
        // No list means nothing was queued under this key, so only this request is notified.
        if (dupRequests == null) {
            s(request);
        } else {
            synchronized (dupRequests) {
                //callback the requests with the same requestKey
                for (m_2 r: dupRequests) {
                    s(r);
                }
                // Because the list is cleared before the lock is released, a request that uv adds
                // to it afterwards sees size 1 and starts its own load.
                dupRequests.clear();
                dupRequested.remove(requestKey);
            }
        }
    }

    @Override
    public String vf() {
        return decrypt(new byte[]{}, 101);
    }
}
