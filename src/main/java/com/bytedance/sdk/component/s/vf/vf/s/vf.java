/*
 * Carries out one HTTP request over HttpURLConnection, and each call object runs at most once.
 * vf() runs it on the calling thread, registering it with the dispatcher qv. vf(callback) wraps it
 * in vf_2 for the dispatcher's pool. Both paths reach qv(), which sends the request through any
 * configured interceptors to vf(g), and vf(g) opens the connection. Timing is recorded in a pa
 * object, and the cancel flag is checked before the request starts and again after the response
 * code arrives. The body is sent as a string, as raw bytes or as one multipart file part, chosen
 * by the HTTP method and the body's kind.
 */
package com.bytedance.sdk.component.s.vf.vf.s;

import android.text.TextUtils;

import com.bytedance.sdk.component.m.s.pa;
import com.bytedance.sdk.component.http.d;
import com.bytedance.sdk.component.http.g;
import com.bytedance.sdk.component.http.n;
import com.bytedance.sdk.component.http.q;
import com.bytedance.sdk.component.http.s_2;
import com.bytedance.sdk.component.http.v;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class vf implements s_2 {

    /**
     * Set once the call has been started, under synchronized(this), so a second start is rejected.
     */
    private volatile boolean x;
    public qv s;
    public g vf_4;
    public pa qv_3;
    /**
     * Cancel flag, set by s() and checked by qv() and vf(g).
     */
    private AtomicBoolean cy = new AtomicBoolean(false);
    /**
     * Random token made once per call from a UUID. It goes into a request header value and into
     * the multipart delimiter lines.
     */
    public final String m = com.bytedance.sdk.component.s.vf.s.qv.vf(UUID.randomUUID().toString()).vf();

    public vf(g request, qv dispatcher) {
        this.vf_4 = request;
        this.s = dispatcher;
        qv_3 = new pa();
    }

    /**
     * String-body test: a body exists, the method matches a fixed name, the body kind is d.vf.vf
     * and the string is non-empty. Like the other two tests it reads the method from vf_4, not
     * from the request passed to vf(g).
     */
    private boolean m(d requestBody2) {
        if (requestBody2 == null) {
            return false;
        }
        if (vf_4 == null) {
            return false;
        }
        if (!NativeStringDecoder.decodeString(new byte[]{}, 185).equalsIgnoreCase(vf_4.m())) {
            return false;
        }
        if (requestBody2.x != d.vf.vf) {
            return false;
        }
        return !TextUtils.isEmpty(requestBody2.qv);
    }

    /**
     * Raw-bytes test: the method matches a fixed name, the body kind is d.vf.s and the byte array
     * is non-empty.
     */
    private boolean s(d requestBody2) {
        if (requestBody2 == null) {
            return false;
        }
        if (vf_4 == null) {
            return false;
        }
        if (!NativeStringDecoder.decodeString(new byte[]{}, 43).equalsIgnoreCase(vf_4.m())) {
            return false;
        }
        if (requestBody2.x != d.vf.s) {
            return false;
        }
        if (requestBody2.cy == null || requestBody2.cy.length <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Reports whether the request headers already hold a particular header name. If they do, vf(g)
     * does not add the body's content type.
     */
    private boolean x() {
        if (vf_4.qv() == null) {
            return false;
        }
        return vf_4.qv().containsKey(NativeStringDecoder.decodeString(new byte[]{}, 24));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cy();
    }

    /**
     * Builds a fresh call with the same request and dispatcher, so the started flag, the cancel
     * flag and the timing are not carried over.
     */
    public s_2 cy() {
        return new vf(this.vf_4, this.s);
    }

    // Runs the configured interceptors ahead of the network call.
    public q qv() {
        // A call cancelled before it starts returns null without touching the network.
        if (cy.get()) return null;
        try {
            n config = vf_4.vf;
            if (config != null && config.vf_4 != null && config.vf_4.size() > 0) {
                // Copies the configured list and appends a final interceptor that calls vf(g) with
                // the chain's current request. The chain then starts at index 0.
                List<v> interceptors = new ArrayList(vf_4.vf.vf_4);
                interceptors.add(new v() {
                    @Override
                    public q vf(v.vf chain) throws IOException {
                        return com.bytedance.sdk.component.s.vf.vf.s.vf.this.vf(chain.vf());
                    }
                });
                s interceptorChain = new s(interceptors, vf_4);
                return interceptors.get(0).vf(interceptorChain);
            } else {
                return vf(vf_4);
            }
        } catch (Throwable e) {

        }
        return null;
    }

    @Override
    public void vf(com.bytedance.sdk.component.s.vf.m responseCallback) {
        try {
            // Marking the call as started is done under the lock. A second start throws, and the
            // catch below reports that to the callback as an IOException.
            synchronized (this) {
                if (x) {
                    throw new IllegalStateException(DecryptStringKt.decodeString(new byte[]{}, 75));
                }
                x = true;
            }
            s.vf(new vf_2(responseCallback, this));
        } catch (Throwable e) {
            if (responseCallback != null) {
                responseCallback.onFailure(this, new IOException(e.getMessage()));
            }
        }
    }

    @Override
    public boolean m() {
        return cy.get();
    }

    @Override
    public void s() {
        cy.set(true);
    }

    @Override
    public q vf() throws IOException {
        // Uses the same single-start guard as the asynchronous path.
        synchronized (this) {
            if (x) {
                throw new IllegalStateException(NativeStringDecoder.decodeString(new byte[]{}, 156));
            }
            x = true;
        }
        try {
            s.vf(this);
            return qv();
        } finally {
            s.s(this);
        }
    }

    public q vf(g request) throws IOException {
        HttpURLConnection connection = null;
        try {

            if (qv_3 != null) {
                // Starts the timing record before any connection work.
                qv_3.s();
            }

            URL url = new java.net.URL(request.s().vf().toString());
            connection = (HttpURLConnection) url.openConnection();
            // Each value in a header's list is added separately with addRequestProperty, so a
            // header with several values is sent several times.
            if (request.qv() != null && request.qv().size() > 0) {
                Iterator<Map.Entry<String, List<String>>> iterator = request.qv().entrySet().iterator();
                for (; iterator.hasNext(); ) {
                    Map.Entry<String, List<String>> next = iterator.next();
                    Iterator<String> iterator2 = next.getValue().iterator();
                    for (; iterator2.hasNext(); ) {
                        connection.addRequestProperty(next.getKey(), iterator2.next());
                    }
                }
            }

            n config = request.vf;

            if (config != null) {
                if (config.m != null) {
                    // Timeouts are converted from their configured unit to milliseconds and cast
                    // to int. For example, 5 with a seconds unit becomes 5000.
                    connection.setConnectTimeout((int) config.m.toMillis(config.s));
                }

                if (config.cy != null) {
                    connection.setReadTimeout((int) config.cy.toMillis(config.qv));
                }
            }

            // With no body, the method is set to a fixed name and request.m() is ignored. With a
            // body, request.m() is used and the content type is added unless x() found that header
            // already set.
            if (request.x() == null) {
                connection.setRequestMethod(DecryptStringKt.decodeString(new byte[]{}, 222));
            } else {
                if (!x()) {
                    if (request.x().m != null) {
                        connection.addRequestProperty(NativeStringDecoder.decodeString(new byte[]{}, 126), request.x().m.toString());
                    }
                }

                connection.setRequestMethod(request.m());

                if (vf(request.x())) vf(connection);

                // A body is written only when the method matches one fixed name. String bodies
                // take priority, then multipart, then raw bytes.
                if (DecryptStringKt.decodeString(new byte[]{}, 56).equalsIgnoreCase(request.m())) {
                    OutputStream os = connection.getOutputStream();
                    if (m(request.x())) {
                        os.write(request.x().qv.getBytes());
                    } else {
                        if (vf(request.x())) {
                            vf(request.x().cy, os, request.x().s(), request.x().vf());
                        } else if (s(request.x())) {
                            os.write(request.x().cy);
                        }
                    }
                    os.flush();
                    os.close();
                }
            }
            connection.connect();
            // The start time is taken after connect(), so the span from startTime to endTime
            // covers waiting for the response code.
            long startTime = System.currentTimeMillis();
            if (qv_3 != null) {
                qv_3.m();
                qv_3.vf(startTime);
            }
            connection.getResponseCode();
            long endTime = System.currentTimeMillis();
            // If the call was cancelled while waiting, the connection is dropped and null is
            // returned instead of a response.
            if (m()) {
                connection.disconnect();
            } else {
                x response = new x(connection, request);
                response.qv = startTime;
                response.m = endTime;
                if (qv_3 != null) {
                    qv_3.s(endTime);
                }
                response.cy = qv_3;
                return response;
            }
            return null;
        } catch (Exception e) {
            // Every failure is rethrown wrapped as an IOException.
            throw new IOException(e);
        }
    }

    /**
     * Turns on output and input for multipart uploads and sets a header whose value ends with the
     * call's token m.
     */
    private void vf(HttpURLConnection connection) {
        if (connection == null) {
            return;
        }
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty(NativeStringDecoder.decodeString(new byte[]{}, 232), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 175)).append(this.m).toString());
    }

    /**
     * Writes a single multipart file part. Nothing is written if the bytes or the stream are null.
     */
    private void vf(byte[] fileBytes, OutputStream out, String name, String fileName) throws IOException {
        if (fileBytes == null) {
            return;
        }

        if (out == null) {
            return;
        }

        String charset = DecryptStringKt.decodeString(new byte[]{}, 233);

        final PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, charset),
                true);

        writer.append(new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 230)).append(m).toString()).append(DecryptStringKt.decodeString(new byte[]{}, 138));

        writer.append(new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 205)).append(name).append(NativeStringDecoder.decodeString(new byte[]{}, 13)).append(fileName).append(NativeStringDecoder.decodeString(new byte[]{}, 192)).toString()).append(DecryptStringKt.decodeString(new byte[]{}, 8));

        writer.append(DecryptStringKt.decodeString(new byte[]{}, 24)).append(DecryptStringKt.decodeString(new byte[]{}, 2));
        writer.append(NativeStringDecoder.decodeString(new byte[]{}, 210) + fileBytes.length).append(DecryptStringKt.decodeString(new byte[]{}, 162));

        writer.append(DecryptStringKt.decodeString(new byte[]{}, 180));
        // Text written so far is flushed before the raw bytes go straight to out, so the part
        // headers stay ahead of the file data.
        writer.flush();
        out.write(fileBytes);

        writer.append(NativeStringDecoder.decodeString(new byte[]{}, 232));

        // The closing delimiter line is built from the same token m used in the opening line and
        // in the header.
        writer.append(NativeStringDecoder.decodeString(new byte[]{}, 7) + m + DecryptStringKt.decodeString(new byte[]{}, 94)).append(DecryptStringKt.decodeString(new byte[]{}, 203));

        writer.flush();
        writer.close();
    }

    /**
     * Multipart test: the method matches a fixed name, the body kind is d.vf.m and the file bytes
     * are non-empty.
     */
    private boolean vf(d requestBody2) {
        if (requestBody2 == null) {
            return false;
        }

        if (vf_4 == null) {
            return false;
        }

        if (!NativeStringDecoder.decodeString(new byte[]{}, 42).equalsIgnoreCase(vf_4.m())) {
            return false;
        }

        if (requestBody2.x != d.vf.m) {
            return false;
        }

        if (requestBody2.cy == null || requestBody2.cy.length <= 0) {
            return false;
        }

        return true;
    }

    /**
     * Runnable form of an asynchronous call, built by vf(callback) with the call itself as qv.
     */
    public final class vf_2 extends com.bytedance.sdk.component.s.vf.s.cy {
        private final com.bytedance.sdk.component.s.vf.m m;
        private final vf qv;

        public vf_2(com.bytedance.sdk.component.s.vf.m responseCallback, vf call) {
            super(DecryptStringKt.decodeString(new byte[]{}, 231));
            this.m = responseCallback;
            this.qv = call;
        }

        @Override
        public void s() {
            try {
                // Marks the start of timing, then runs the full interceptor path. A null result
                // becomes onFailure with a fixed message, and any other Throwable is wrapped as an
                // IOException.
                if (qv != null && qv.qv_3 != null) {
                    qv.qv_3.vf();
                }
                q response = vf.this.qv();
                if (response == null) {
                    m.onFailure(vf.this, new IOException(NativeStringDecoder.decodeString(new byte[]{}, 54)));
                } else {
                    m.onResponse(vf.this, response);
                }
            } catch (Throwable e) {
                if (e instanceof IOException) {
                    m.onFailure(vf.this, (IOException) e);
                } else {
                    m.onFailure(vf.this, new IOException(e));
                }
            } finally {
                try {
                    // Runs whether the call succeeded or failed, so the dispatcher always frees
                    // this call's slot and promotes the next waiting call.
                    qv.s.s(this);
                } catch (Throwable e) {
                    com.bytedance.sdk.component.utils.n.vf(e);
                }
            }
        }

        /**
         * Called by the dispatcher just before the call is submitted to its pool.
         */
        public void vf() {
            if (qv != null && qv.qv_3 != null) {
                qv.qv_3.fc();
            }
        }
    }

}
