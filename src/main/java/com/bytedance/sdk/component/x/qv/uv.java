/*
 * Queues the request in the map from request.tt().uv() under request.ia(), so requests with one
 * key share a single load. Only the request that finds the list empty moves on to qv. The rest
 * wait until p or ei notifies the list and removes it.
 */
package com.bytedance.sdk.component.x.qv;

import com.bytedance.sdk.component.x.m.m_2;

import static com.app.text.crypt.StringCipher.decrypt;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 加载请求队列
 */

public class uv extends vf {
    @Override
    public void vf(m_2 request) {
        String requestKey = request.ia();

        Map<String, List<m_2>> dupRequested = request.tt().uv();
        List<m_2> dupRequests;
        // The map lock only covers finding or creating the list; the put happens later under the
        // list's own lock.
        synchronized (dupRequested) {
            dupRequests = dupRequested.get(requestKey);
            //first request with this key
            if (dupRequests == null) {
                dupRequests = new LinkedList<>();
            }
        }

        synchronized (dupRequests) {
            // Example: the first request makes the size 1 and proceeds to qv; a second with the
            // same key makes it 2 and only waits.
            dupRequests.add(request);
            dupRequested.put(requestKey, dupRequests);
            //only the first request goes on loading, duplicate requests get its result
            if (dupRequests.size() <= 1) {
                request.vf(new qv());
            }
        }
    }

    @Override
    public String vf() {
        return decrypt(new byte[]{}, 142);
    }
}
