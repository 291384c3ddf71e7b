/*
 * Handles an action by passing the ad info and position id to the handler returned by s_2.vf(),
 * and treats a result of 1 or 2 as handled. When handled, it looks up a request-parameter object
 * and a tracking value in the extras and, if both fit, passes the tracking map (or a new empty
 * one) to an event subject taken from those request parameters. Any other result passes control to
 * the next handler, s. The asynchronous status callback uses s in the same way, and if s declines,
 * callback m receives the extras.
 */
package com.bytedance.sdk.openadsdk.core.v.vf.vf.vf;

import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.live.s_2;
import com.bytedance.sdk.openadsdk.core.clickcheck.m_2;
import com.bytedance.sdk.openadsdk.core.v.vf.vf.vf_2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

public class cy implements vf_2 {

    private yr vf;

    /**
     * Next handler in the chain; when null, any request this class does not handle returns false.
     */
    private vf_2 s;

    private com.bytedance.sdk.component.fc.vf.vf_2 m;

    private Map<String, Object> qv;

    private String cy_3;

    public cy(
            vf_2 handlerChain,
            yr adInfo,
            com.bytedance.sdk.component.fc.vf.vf_2 callback,
            Map<String, Object> extras,
            String posId) {
        this.vf = adInfo;
        this.s = handlerChain;
        this.m = callback;
        this.qv = extras;
        this.cy_3 = posId;
    }

    @Override
    public boolean vf(Map<String, Object> params) {
        int res = s_2.vf().vf(vf, new com.bytedance.sdk.openadsdk.core.live.vf.m() {

            @Override
            public void vf(int status) {
                // Falls back to the next handler; if none handles it, the callback is notified.
                boolean fallbackSuccess = false;
                if (cy.this.s != null) {
                    if (cy.this.s.vf(params)) {
                        fallbackSuccess = true;
                    }
                }
                if (!fallbackSuccess) {
                    cy.this.m.s(cy.this.qv);
                }
            }
        }, cy_3);
        // Only results 1 and 2 count as handled; any other value, such as 0, sends params on to
        // the next handler.
        if (res == 1 || res == 2) {

            vf();

            return true;
        } else {
            if (s != null) {
                return s.vf(params);
            }
            return false;
        }
    }

    private void vf() {
        // Null extras skip event reporting, but the caller still returns true.
        if (qv != null) {
            Object requestParamsObj = qv.get(DecryptStringKt.decodeString(new byte[]{}, 161));
            Object clickTracking = qv.get(NativeStringDecoder.decodeString(new byte[]{}, 212));
            if (requestParamsObj != null) {
                if (requestParamsObj instanceof m_2) {
                    m_2 requestParams = (m_2) requestParamsObj;
                    com.bytedance.sdk.openadsdk.core.s.vf.m.vf eventSubject =
                            requestParams.vf(com.bytedance.sdk.openadsdk.core.s.vf.m.vf.class);
                    if (eventSubject != null) {
                        Map<String, Object> event;
                        // A missing or non-Map tracking value is replaced by a new HashMap, so the
                        // event subject always gets a non-null map.
                        if (clickTracking != null && clickTracking instanceof Map) {
                            event = (Map<String, Object>) clickTracking;
                        } else {
                            event = new HashMap<>();
                        }
                        eventSubject.vf(event, requestParams);
                    }

                }
            }
        }
    }

}
