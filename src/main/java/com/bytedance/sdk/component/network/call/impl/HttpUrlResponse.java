/*
 * Adapts an open HttpURLConnection to the Response2 contract, so status, message and headers are
 * read live from the connection each time they are asked for. body() wraps the same connection in
 * a new HttpResponse on every call, and close() closes such a fresh wrapper. contentLength and
 * bytesRead are public fields that this class never writes; their getters just return whatever
 * callers have stored in them.
 */
package com.bytedance.sdk.component.network.call.impl;

import android.text.TextUtils;

import com.bytedance.sdk.component.m.s.pa;
import com.bytedance.sdk.component.network.http.ConnectionInfo;
import com.bytedance.sdk.component.http.Headers2;
import com.bytedance.sdk.component.network.http.Protocol2;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.http.Response2;
import com.bytedance.sdk.component.http.ResponseBody2;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Response2 under HttpUrlConnection
 */
public class HttpUrlResponse extends Response2 {
    /**
     * Starts as null and is never assigned here; connectionInfo() passes it on as is.
     */
    public pa body = null;
    public HttpURLConnection connection;
    public Request2 request;
    public long contentLength;
    public long bytesRead;

    /**
     * Only stores the references, so no network call happens until a getter queries the
     * connection.
     */
    public HttpUrlResponse(HttpURLConnection connection, Request2 request) {
        this.connection = connection;
        this.request = request;
    }

    @Override
    public void close() {
        try {
            // If body() returns null, the resulting NullPointerException is swallowed like any
            // other failure, so close() never throws.
            body().close();
        } catch (Exception ignored) {
        }
    }

    @Override
    public String message() throws IOException {
        return connection.getResponseMessage();
    }

    @Override
    public Protocol2 protocol() {
        // Reported as HTTP/1.1 whatever the connection actually negotiated.
        return Protocol2.HTTP_1_1;
    }

    @Override
    public int code() {
        try {
            return connection.getResponseCode();
        } catch (Exception ignored) {
        }
        // Any exception from getResponseCode() gives -1, which isSuccessful() then treats as a
        // failure.
        return -1;
    }

    @Override
    public boolean isSuccessful() {
        // Queries the code twice and accepts the half-open range 200 to 299, so 204 passes and 300
        // fails.
        return code() >= 200 && code() < 300;
    }

    @Override
    public long bytesRead() {
        return bytesRead;
    }

    @Override
    public Headers2 headers() {
        // Flattens the header map into alternating name and value entries, one pair per value; for
        // example {"A": ["1", "2"]} becomes ["A", "1", "A", "2"].
        List<String> headerList = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            for (String value : entry.getValue()) {
                // This header is dropped from partial-content (206) responses
                if (!(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 134).equalsIgnoreCase(entry.getKey()) && code() == 206)) {
                    headerList.add(entry.getKey());
                    headerList.add(value);
                }
            }
        }
        return new Headers2(headerList.toArray(new String[headerList.size()]));
    }

    @Override
    public ConnectionInfo connectionInfo() {
        return new ConnectionInfo(body);
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public ResponseBody2 body() {
        try {
            // A new wrapper is built on each call; if construction fails, null is returned, so
            // callers must check for it.
            return new HttpResponse(connection);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public String header(String name) {
        // HttpURLConnection returns null when the field is absent.
        return connection.getHeaderField(name);
    }

    @Override
    public String header(String name, String def) {
        // An absent or empty header both fall back to def; a header "" returns def.
        if (!(TextUtils.isEmpty(header(name)))) {
            return header(name);
        }
        return def;
    }

    @Override
    public String toString() {
        return "";
    }
}
