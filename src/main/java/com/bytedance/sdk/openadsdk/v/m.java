/*
 * Receives paired callbacks for a request: vf marks the start and s marks the end. On the first vf
 * call per instance it calls the request's s, m and qv once; after that, every vf call only stamps
 * startTime. Each s call adds the time since that stamp to totalElapsed. So vf must run before s,
 * or startTime is still zero and the whole current epoch time is added. Both callbacks pass the
 * key and request to describeEvent, and each construction bumps a static counter that is appended
 * to traceId.
 */
package com.bytedance.sdk.openadsdk.v;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.x.m.m_2;
import com.bytedance.sdk.component.x.m.vf_2;
import com.bytedance.sdk.component.x.tt;
import com.bytedance.sdk.component.x.v;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

import app.util.codec.DecryptStringKt;

public class m implements tt {

    /**
     * Built once per instance as a prefix from decodeString plus the counter value at
     * construction, so the third instance created ends in 3.
     */
    private String traceId;
    private long startTime = 0L;
    /**
     * Running sum in milliseconds of every start-to-end interval seen by s on this instance;
     * nothing resets it.
     */
    private long totalElapsed;
    /**
     * Static, so it is shared by all instances and counts every construction.
     */
    private static int instanceCount;
    /**
     * Set by the first vf call so the one-time request calls are not repeated.
     */
    private boolean initialized;

    public m() {
        instanceCount++;
        traceId = NativeStringDecoder.decodeString(new byte[]{}, 152) + instanceCount;
    }

    // Maps an event key to the text used for it; unknown keys are returned unchanged
    private String describeEvent(String str, v request) {
        // A null key skips both switches and is returned as null.
        if (str != null) {
            // Stays -1 when no case matches, which skips the second switch and returns the key
            // itself.
            int c = -1;
            // Hash codes only narrow the candidates; each case still checks equals, so a different
            // string with a colliding hash leaves c at -1.
            switch (str.hashCode()) {

                case -1867169789 -> {
                    if (str.equals(DecryptStringKt.decodeString(new byte[]{}, 132))) {
                        c = 8;
                    }
                }

                case -1584526165 -> {
                    if (str.equals(DecryptStringKt.decodeString(new byte[]{}, 13))) {
                        c = 4;
                    }
                }

                case -1442758754 -> {
                    if (str.equals(NativeStringDecoder.decodeString(new byte[]{}, 149))) {
                        c = 10;
                    }
                }

                case -1428113824 -> {
                    if (str.equals(NativeStringDecoder.decodeString(new byte[]{}, 113))) {
                        c = 5;
                    }
                }

                case -1335717394 -> {
                    if (str.equals(NativeStringDecoder.decodeString(new byte[]{}, 125))) {
                        c = 1;
                    }
                }

                case -1281977283 -> {
                    if (str.equals(NativeStringDecoder.decodeString(new byte[]{}, 80))) {
                        c = 9;
                    }
                }

                case -1076854124 -> {
                    if (str.equals(NativeStringDecoder.decodeString(new byte[]{}, 27))) {
                        c = 2;
                    }
                }

                case 1017400004 -> {
                    if (str.equals(DecryptStringKt.decodeString(new byte[]{}, 113))) {
                        c = 3;
                    }
                }

                case 1478448621 -> {
                    if (str.equals(NativeStringDecoder.decodeString(new byte[]{}, 42))) {
                        c = 7;
                    }
                }

                case 1718821013 -> {
                    if (str.equals(DecryptStringKt.decodeString(new byte[]{}, 164))) {
                        c = 6;
                    }
                }

                case 2067979407 -> {
                    if (str.equals(NativeStringDecoder.decodeString(new byte[]{}, 237))) {
                        c = 0;
                    }
                }

                default -> {
                }
            }

            // Second stage maps the index to the returned text; most cases are fixed strings and
            // ignore the request.
            switch (c) {
                case 0 -> {
                    return NativeStringDecoder.decodeString(new byte[]{}, 248);
                }
                case 1 -> {
                    return DecryptStringKt.decodeString(new byte[]{}, 132);
                }
                case 2 -> {
                    return DecryptStringKt.decodeString(new byte[]{}, 115);
                }
                case 3 -> {
                    return NativeStringDecoder.decodeString(new byte[]{}, 56);
                }
                case 4 -> {
                    return NativeStringDecoder.decodeString(new byte[]{}, 114);
                }
                case 5 -> {
                    return NativeStringDecoder.decodeString(new byte[]{}, 86);
                }
                case 6 -> {
                    // The only fixed-text case that also uses the request, appending whatever uv()
                    // returns.
                    return NativeStringDecoder.decodeString(new byte[]{}, 223) + request.uv();
                }
                case 7 -> {
                    return DecryptStringKt.decodeString(new byte[]{}, 19);
                }
                case 8 -> {
                    return DecryptStringKt.decodeString(new byte[]{}, 189);
                }
                case 9 -> {
                    // Error details are used only for m_2 requests whose u() is non-null; any
                    // other request gets the fixed fallback below.
                    if (request instanceof m_2) {
                        m_2 detailedRequest = (m_2) request;
                        vf_2 errorInfo = detailedRequest.u();
                        if (errorInfo != null) {
                            Throwable error = errorInfo.m();
                            StringBuilder sb = new StringBuilder();
                            sb.append(DecryptStringKt.decodeString(new byte[]{}, 196));
                            sb.append(errorInfo.vf());
                            sb.append(DecryptStringKt.decodeString(new byte[]{}, 85));
                            sb.append(errorInfo.s());
                            sb.append(DecryptStringKt.decodeString(new byte[]{}, 120));
                            // A null throwable is replaced by a fixed string instead of its
                            // message.
                            sb.append(error != null ? error.getMessage() : NativeStringDecoder.decodeString(new byte[]{}, 202));
                            return sb.toString();
                        }
                    }
                    return DecryptStringKt.decodeString(new byte[]{}, 135);
                }
                case 10 -> {
                    return DecryptStringKt.decodeString(new byte[]{}, 110);
                }
                default -> {
                }
            }
        }
        return str;
    }

    @Override
    @ATSMethod(2)
    public void s(String str, v request) {
        // Measured from the stamp set by the latest vf call, in wall-clock milliseconds, so a
        // system clock change between the two calls can make it negative.
        long elapsed = System.currentTimeMillis() - startTime;
        totalElapsed += elapsed;
        describeEvent(str, request);
    }

    @Override
    @ATSMethod(1)
    public void vf(String str, v request) {
        // The guard makes the three request calls happen once per instance, for the first request
        // only; later requests through the same instance skip them.
        if (!initialized) {
            request.s();
            request.m();
            request.qv();
            initialized = true;
        }
        // Overwritten on every start, so overlapping requests on one instance share a single stamp
        // and s measures from the most recent vf.
        startTime = System.currentTimeMillis();
        describeEvent(str, request);
    }
}
