/*
 * Downloads a URL's full response body into a byte array, either asynchronously through a
 * DownloadCallback or synchronously as a return value. Both paths build a GET request from the
 * inherited url, tag and downloader, let prepare adjust the builder, copy the response headers
 * into a map and hand the body stream to readBody. readBody enforces the declared content length,
 * and a short body turns the result into a failed NetResponse. Errors are logged and surface
 * either as a callback failure or as a null return.
 */
package com.bytedance.sdk.component.download;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.Call2;
import com.bytedance.sdk.component.http.Callback2;
import com.bytedance.sdk.component.http.Headers2;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.http.RequestConfig;
import com.bytedance.sdk.component.http.Response2;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.callback.DownloadCallback;
import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BytesRequest extends BaseRequest {

    public BytesRequest(RequestConfig config) {
        super(config);
    }

    /**
     * Each path through a non-null response ends in exactly one callback call, but a null
     * response, or an exception thrown before the call is queued, leaves the callback uncalled.
     */
    public void enqueue(final DownloadCallback callback) {

        try {
            Request2.RequestBuilder builder = new Request2.RequestBuilder();
            builder.tag(tag());
            // The header is added before the URL check, so it is set on this request even when the
            // call then fails fast.
            addHeader(NativeStringDecoder.decode(new byte[]{}, 64), DecryptStringKt.decodeString(new byte[]{}, 7));
            if (TextUtils.isEmpty(url)) {
                // Reports an empty or null URL at once, without queuing any network call; the
                // callback is used here without the null check the asynchronous branches apply.
                callback.onFailure(this, new IOException(DecryptStringKt.decodeString(new byte[]{}, 134)));
                return;
            }
            builder.url(url);
            // prepare receives the builder after the URL is set and before the GET is built, so
            // anything it configures can depend on the URL.
            prepare(builder);
            Request2 request = builder.get().build();
            Call2 call = downloader.newCall(request);
            call.enqueue(new Callback2() {
                @Override
                public void onFailure(Call2 call, IOException e) {
                    if (callback != null) {
                        callback.onFailure(BytesRequest.this, e);
                    }
                }

                @Override
                public void onResponse(Call2 call, Response2 response) throws IOException {
                    if (callback != null) {
                        Map<String, String> headers = new HashMap<>();
                        if (response != null) {
                            // The result is created before the header loop fills the map it is
                            // given, so a non-successful response reaches the callback with an
                            // empty header map and no body.
                            NetResponse netResponse = new NetResponse(response.isSuccessful(),
                                    response.code(),
                                    response.message(),
                                    headers, null,
                                    response.request(), response.protocol());
                            if (response.isSuccessful()) {
                                InputStream in = null;
                                try {
                                    Headers2 headers2 = response.headers();
                                    if (headers2 != null) {
                                        int size = headers2.size();
                                        for (int i = 0; i < size; i++) {
                                            headers.put(headers2.name(i), headers2.value(i));
                                        }
                                    }
                                    long contentLength = response.body().contentLength();
                                    in = response.body().byteStream();
                                    // A negative or oversized content length makes readBody throw,
                                    // which lands in the catch below and becomes an onFailure call
                                    // rather than an onResponse.
                                    byte[] bytes = readBody(in, contentLength);
                                    if (bytes != null) {
                                        netResponse.setBytes(bytes);
                                    } else {
                                        // A body that ended before its declared length replaces
                                        // the success result with a failed one, keeping the code
                                        // and headers but using a decoded message.
                                        netResponse = new NetResponse(false,
                                                response.code(),
                                                NativeStringDecoder.decode(new byte[]{}, 113),
                                                headers, null,
                                                response.request(), response.protocol());
                                    }
                                    callback.onResponse(BytesRequest.this, netResponse);
                                } catch (Throwable e) {
                                    Logger2.log(e);
                                    // Any error while reading, including readBody's range check,
                                    // is rewrapped as an IOException carrying only the original
                                    // message.
                                    callback.onFailure(BytesRequest.this, new IOException(e.getMessage()));
                                } finally {
                                    // The body stream is closed on every exit from the read, and a
                                    // failure while closing is ignored so it cannot replace the
                                    // outcome already delivered.
                                    if (in != null) {
                                        try {
                                            in.close();
                                        } catch (Throwable e) {

                                        }
                                    }
                                }
                            } else {
                                callback.onResponse(BytesRequest.this, netResponse);
                            }
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // Exceptions from building or queuing the request are only logged; the caller's
            // callback is not told.
            Logger2.log(e);
        }
    }

    @Override
    public NetResponse execute() {

        InputStream in = null;
        try {
            Request2.RequestBuilder builder = new Request2.RequestBuilder();
            builder.tag(tag());

            addHeader(NativeStringDecoder.decode(new byte[]{}, 132), NativeStringDecoder.decode(new byte[]{}, 162));
            if (TextUtils.isEmpty(url)) {
                Logger2.warn(NativeStringDecoder.decode(new byte[]{}, 33), NativeStringDecoder.decode(new byte[]{}, 177));
                return null;
            }
            builder.url(url);
            prepare(builder);
            Request2 request = builder.get().build();
            Call2 call = downloader.newCall(request);
            Response2 response = call.execute();
            if (response != null && response.isSuccessful()) {
                Map<String, String> headers = new HashMap<>();
                Headers2 headers2 = response.headers();
                if (headers2 != null) {
                    int size = headers2.size();
                    for (int i = 0; i < size; i++) {
                        headers.put(headers2.name(i), headers2.value(i));
                    }
                }
                long contentLength = response.body().contentLength();
                in = response.body().byteStream();
                byte[] bytes = readBody(in, contentLength);
                if (bytes != null) {
                    NetResponse netResponse = new NetResponse(response.isSuccessful(),
                            response.code(),
                            response.message(),
                            headers,
                            null,
                            response.request(), response.protocol());
                    netResponse.setBytes(bytes);
                    return netResponse;
                }

                // Reached when readBody returns null because the stream ended early; the code and
                // headers are kept but success is false and the message is decoded.
                return new NetResponse(false,
                        response.code(),
                        DecryptStringKt.decodeString(new byte[]{}, 154),
                        headers,
                        null,
                        response.request(), response.protocol());

            }
        } catch (Throwable e) {
            Logger2.log(e);
        } finally {
            // Runs after the return value is computed, so the stream is closed on both the success
            // and the error paths.
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {

                }
            }
        }
        return null;
    }

    // reads up to contentLength bytes as they arrive; returns null if the body ends early
    private static byte[] readBody(InputStream in, long contentLength) throws IOException {
        // A negative length throws before any read. For example, a length of 20000 gets a buffer
        // capacity of 8192 and is read in chunks of at most 8192; a length of 0 skips the loop and
        // yields an empty array.
        if (contentLength < 0 || contentLength > Integer.MAX_VALUE) {
            throw new IOException("content length out of range: " + contentLength);
        }
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(contentLength, buffer.length));
        long remaining = contentLength;
        int count;
        // Each read is capped at what is still owed, so bytes past the declared length are never
        // consumed. If a 20000-byte body ends after 15000 bytes, remaining stays 5000 and null is
        // returned.
        while (remaining > 0 && (count = in.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
            out.write(buffer, 0, count);
            remaining -= count;
        }
        return remaining == 0 ? out.toByteArray() : null;
    }

}
