/*
 * Reports network failures to an ErrorMonitor obtained from AutoService. Both connect failures and
 * whole-call failures are sent with the exception and a JSON object that holds the request URL
 * under one key. Each event name comes from a fixed string. Every failure while building or
 * sending a report is caught, so the listener never throws into the call it observes.
 */
package com.bytedance.sdk.component.s.vf.vf.request;

import com.O.O.OOO.Oooo;
import com.bytedance.sdk.component.m.s.cy;
import com.bytedance.sdk.component.m.s.ia;
import com.bytedance.sdk.component.monitor.ErrorMonitor;
import com.bytedance.sdk.openadsdk.ats.AutoService;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorReporter implements CallEventListener {
    private String getRequestUrl(cy request) throws NullPointerException {
        // A null anywhere in the accessor chain throws NullPointerException, which the callers'
        // catch blocks absorb.
        return request.vf().vf().toString();
    }
    @Override
    public void onConnectFailed(cy request, InetSocketAddress inetSocketAddress, Proxy proxy, ia protocol, IOException e) {
        try {
            // A null from AutoService.get makes the report call throw, and the empty catch block
            // below absorbs that.
            ErrorMonitor dns = AutoService.get(ErrorMonitor.class);
            JSONObject report = buildReport(request);
            dns.report(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 150), report, e);
        } catch (Exception ignored) { }
    }

    @Override
    public void onCallFailed(cy request, IOException e) {
        try {
            ErrorMonitor dns = AutoService.get(ErrorMonitor.class);
            JSONObject report = buildReport(request);
            dns.report(Oooo.ii1ILL1ILI(new byte[]{}, 122), report, e);
        } catch (Exception ignored) {

        }
    }

    private JSONObject buildReport(cy request) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The report holds exactly one field, the URL string.
        jsonObject.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 5), getRequestUrl(request));
        return jsonObject;
    }
}
