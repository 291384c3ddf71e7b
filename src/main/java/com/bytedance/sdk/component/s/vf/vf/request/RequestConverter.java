/*
 * Adapts the SDK's Request2 model to the if_ client that actually runs requests. The constructor
 * builds the client and wraps it in a ClientConnector, and cache() hands out that same connector.
 * dispatch() fills a request builder step by step: the tag, the request body, a payload taken from
 * callback() (text, a single-part multipart stream or raw binary), a no-cache setting and then
 * every header. It then builds the request, makes a call through the client and returns it inside
 * a ResponseWrapper.
 */
package com.bytedance.sdk.component.s.vf.vf.request;

import android.text.TextUtils;

import com.O.O.OOO.Oooo;
import com.bytedance.sdk.component.m.s.be;
import com.bytedance.sdk.component.m.s.bz;
import com.bytedance.sdk.component.m.s.f;
import com.bytedance.sdk.component.m.s.i;
import com.bytedance.sdk.component.m.s.if_;
import com.bytedance.sdk.component.http.Call2;
import com.bytedance.sdk.component.http.DispatcherBase;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.http.RequestBody2;
import com.bytedance.sdk.component.http.RequestConfig;

import java.util.List;
import java.util.Map;

public class RequestConverter extends RequestConfig {
    public if_ client;
    public DispatcherBase connector;

    public RequestConverter(if_.vf builder) {
        super(builder);
        // The client must exist before the ClientConnector is created, because the connector wraps
        // it.
        client = builder.vf();
        connector = new ClientConnector(client);
    }

    @Override
    public DispatcherBase cache() {
        // Always returns the single connector made in the constructor.
        return connector;
    }

    @Override
    public Call2 dispatch(Request2 request) {
        // A null request yields a null call instead of an exception.
        if (request == null) {
            return null;
        }

        f.vf builder = new f.vf();
        builder.vf(request.tag());

        if (request.body() != null) {
            // The callback payload below is applied after this, together with the request method.
            builder.vf(request.body().unwrap());
        }

        if (request.callback() != null) {
            // Each predicate checks for one exact type, so at most one branch runs; a payload with
            // empty text or zero-length bytes matches none, so no method or payload is set from
            // it, e.g. STREAM with 0 bytes.
            if (isTextBody(request.callback())) {
                builder.vf(request.method(),
                        i.vf(bz.vf(request.callback().contentType.toString()), request.callback().text));
            } else if (isStreamBody(request.callback())) {
                // The part's content type comes from a fixed string rather than from the
                // callback's contentType.
                i requestBody = i.vf(bz.vf(Oooo.ii1ILL1ILI(new byte[]{}, 38)),
                        request.callback().bytes);
                // The stream bytes become one file part, named by partName() and fileName().
                be multipart = new be.vf().vf(be.cy)
                        .vf(request.callback().partName(), request.callback().fileName(), requestBody)
                        .vf();

                builder.vf(request.method(), multipart);
            } else if (isBinaryBody(request.callback())) {
                builder.vf(request.method(),
                        i.vf(bz.vf(request.callback().contentType.toString()), request.callback().bytes));
            }
        }

        if (request.url() != null) {
            // url() is checked for null first because noCache is read from it.
            if (request.url().noCache) {
                builder.vf(new com.bytedance.sdk.component.m.s.qv.vf().vf().m());
            }
        }

        if (request.headers() != null && request.headers().size() > 0) {
            for (Map.Entry<String, List<String>> entry: request.headers().entrySet()) {
                for (String value : entry.getValue()) {
                    // Each value is added separately, so a key with several values is sent several
                    // times.
                    builder.vf(entry.getKey(), value);
                }
            }
        }

        // builder.vf() builds the request, client.vf makes the call, and the wrapper adapts it to
        // Call2.
        return new ResponseWrapper(client.vf(builder.vf()));
    }

    /**
     * Null-safe; true only for STREAM type with at least one byte.
     */
    private boolean isStreamBody(RequestBody2 requestBody) {
        if (requestBody == null) {
            return false;
        }
        if (requestBody.type != RequestBody2.Type.STREAM) {
            return false;
        }
        if (requestBody.bytes == null || requestBody.bytes.length <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Null-safe; true only for BINARY type with at least one byte.
     */
    private boolean isBinaryBody(RequestBody2 requestBody) {
        if (requestBody == null) {
            return false;
        }
        if (requestBody.type != RequestBody2.Type.BINARY) {
            return false;
        }
        if (requestBody.bytes == null || requestBody.bytes.length <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Null-safe; true only for TEXT type with non-empty text.
     */
    private boolean isTextBody(RequestBody2 requestBody) {
        if (requestBody == null) {
            return false;
        }
        if (requestBody.type != RequestBody2.Type.TEXT) {
            return false;
        }
        if (TextUtils.isEmpty(requestBody.text)) {
            return false;
        }
        return true;
    }
}
