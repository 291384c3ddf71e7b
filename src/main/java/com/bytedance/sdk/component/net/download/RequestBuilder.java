/*
 * Builds POST requests on the inherited HTTP client and turns each reply into a NetResponse,
 * either asynchronously through a DownloadCallback or blocking through execute. One of the
 * set*Body methods must run first, because both paths refuse to send without a body or a non-empty
 * url. Both paths copy the headers into a map and ask NetUtils.containsFlag whether to keep the
 * body only as bytes. Otherwise they decode text, using either the charset from the body's content
 * type or the body's own string conversion, depending on the inherited useContentCharset flag.
 */
package com.bytedance.sdk.component.net.download;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.http.Callback2;
import com.bytedance.sdk.component.http.Call2;
import com.bytedance.sdk.component.http.Headers2;
import com.bytedance.sdk.component.http.MediaType2;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.http.RequestBody2;
import com.bytedance.sdk.component.http.RequestConfig;
import com.bytedance.sdk.component.http.Response2;
import com.bytedance.sdk.component.http.ResponseBody2;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.callback.DownloadCallback;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.config.store.NetUtils;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestBuilder extends BaseRequest {

    /**
     * Holds the single body to post. Each setter replaces it, so only the last call counts, and a
     * null body makes enqueue and execute fail.
     */
    public RequestBody2 body = null;

    public RequestBuilder(RequestConfig config) {
        super(config);
    }

    public void setTextBody(String text) {
        // Empty or null text is replaced by a decoded default string rather than sent empty.
        body = RequestBody2.createFromString(MediaType2.parse(NativeStringDecoder.decodeString(new byte[]{}, 36)), TextUtils.isEmpty(text) ? DecryptStringKt.decodeString(new byte[]{}, 15) : text);
    }

    public void setJsonBody(JSONObject jsonBody) {
        // A null JSON object likewise falls back to a decoded default string.
        body = RequestBody2.createFromString(MediaType2.parse(DecryptStringKt.decodeString(new byte[]{}, 91)), jsonBody != null ? jsonBody.toString() : NativeStringDecoder.decodeString(new byte[]{}, 18));
    }

    public void setFormBody(Map<String, String> params) {
        com.bytedance.sdk.component.http.client.FormBody2.Builder formBody = new com.bytedance.sdk.component.http.client.FormBody2.Builder();
        // A null or empty map still yields a built form body with no fields, so the request is not
        // rejected as having no body.
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                formBody.add(key, params.get(key));
            }
        }
        body = formBody.build();
    }

    public void setBytesBody(String contentType, byte[] bytes) {
        body = RequestBody2.createFromBytes(MediaType2.parse(contentType), bytes);
    }

    /**
     * Precondition failures are reported on the calling thread before anything is queued, while
     * network results arrive later through the Callback2 below. Each failure path checks callback
     * for null, so with a null callback the request is still sent but nothing is reported.
     */
    public void enqueue(final DownloadCallback callback) {

        try {
            Request2.Builder requestBuilder = new Request2.Builder();
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onFailure(this, new IOException(DecryptStringKt.decodeString(new byte[]{}, 107)));
                }
                return;
            }
            requestBuilder.url(url);
            if (body == null) {
                if (callback != null) {
                    callback.onFailure(this, new IOException(NativeStringDecoder.decodeString(new byte[]{}, 167)));
                }
                return;
            }
            // Inherited request settings and the tag from getTag are applied before post sets the
            // method and body.
            configureBuilder(requestBuilder);
            requestBuilder.tag(getTag());
            Request2 request = requestBuilder.post(body).build();
            client.newCall(request).enqueue(new Callback2() {
                @Override
                public void onFailure(Call2 call, IOException e) {
                    if (callback != null) {
                        callback.onFailure(RequestBuilder.this, e);
                    }
                }

                @Override
                public void onResponse(Call2 call, Response2 response) throws IOException {
                    if (callback != null) {
                        // When callback is null, the whole reply is ignored, including its body.
                        if (response == null) {
                            callback.onFailure(RequestBuilder.this, new IOException(DecryptStringKt.decodeString(new byte[]{}, 175)));
                            return;
                        }
                        NetResponse netResponse = null;
                        IOException ioException = null;
                        byte[] bytes = null;
                        try {
                            Map<String, String> headers = new HashMap<>();
                            Headers2 headers2 = response.headers();
                            if (headers2 != null) {
                                int length = headers2.size();
                                // Headers are copied into a plain map, so a repeated header name
                                // keeps only its last value. A header whose name matches one
                                // decoded constant is also stored under a second decoded key, with
                                // its value lower-cased (null becomes "").
                                for (int i = 0; i < length; i++) {
                                    String key = headers2.name(i);
                                    String value = headers2.value(i);
                                    headers.put(key, value);
                                    if (key != null && key.equalsIgnoreCase(DecryptStringKt.decodeString(new byte[]{}, 106))) {
                                        headers.put(NativeStringDecoder.decodeString(new byte[]{}, 179), value == null ? "" : value.toLowerCase());
                                    }
                                }
                            }
                            // Flagged replies keep a null text and expose only the raw bytes
                            // through setBodyBytes.
                            if (NetUtils.containsFlag(headers)) {
                                bytes = response.body().bytes();
                                netResponse = new NetResponse(response.isSuccessful(), response.code(), response.message(), headers, null, response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                                netResponse.setBodyBytes(bytes);
                            } else {
                                String text = "";
                                // With useContentCharset, the bytes are read once and decoded with
                                // the charset from the body's content type, falling back to
                                // Util.DEFAULT_CHARSET. Otherwise the body's string conversion is
                                // used and no bytes are stored.
                                if (useContentCharset) {
                                    bytes = response.body().bytes();
                                    Charset charset = parseCharset(readMediaType(response.body()));
                                    text = new String(bytes, charset);
                                    netResponse = new NetResponse(response.isSuccessful(), response.code(), response.message(), headers, text, response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                                    netResponse.setBodyBytes(bytes);
                                } else {
                                    netResponse = new NetResponse(response.isSuccessful(), response.code(), response.message(), headers, response.body().string(), response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                                }
                            }
                            applyResponse(netResponse, response);
                        } catch (Throwable e) {
                            // Any error while reading or decoding becomes an IOException. If the
                            // error came from applyResponse, netResponse is already set and the
                            // response is still delivered.
                            ioException = new IOException(e);
                        }
                        if (netResponse != null) {
                            callback.onResponse(RequestBuilder.this, netResponse);
                        } else {
                            // Reached only when no NetResponse was built. A decoded default
                            // message covers the case where no exception was captured.
                            callback.onFailure(RequestBuilder.this, ioException != null ? ioException : new IOException(NativeStringDecoder.decodeString(new byte[]{}, 7)));
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // Errors while building or enqueuing are logged, then reported with only the original
            // throwable's message, not the throwable itself.
            Logger2.logThrowable(e);
            if (callback != null) {
                callback.onFailure(this, new IOException(e.getMessage()));
            }

        }
    }

    @Override
    public NetResponse execute() {
        boolean decode = true;
        try {
            Request2.Builder requestBuilder = new Request2.Builder();
            if (TextUtils.isEmpty(url)) {
                com.bytedance.sdk.component.net.store.NetLogger.logError(DecryptStringKt.decodeString(new byte[]{}, 163), DecryptStringKt.decodeString(new byte[]{}, 195));
                return new NetResponse(false, 5000, DecryptStringKt.decodeString(new byte[]{}, 57), null, DecryptStringKt.decodeString(new byte[]{}, 106), 1l, 1l);
            }
            requestBuilder.url(url);
            if (body == null) {
                com.bytedance.sdk.component.net.store.NetLogger.logError(NativeStringDecoder.decodeString(new byte[]{}, 106), NativeStringDecoder.decodeString(new byte[]{}, 229));
                return new NetResponse(false, 5000, NativeStringDecoder.decodeString(new byte[]{}, 166), null, DecryptStringKt.decodeString(new byte[]{}, 194), 1l, 1l);
            }
            configureBuilder(requestBuilder);
            requestBuilder.tag(getTag());
            Request2 request = requestBuilder.post(body).build();
            Response2 raw = client.newCall(request).execute();
            if (raw != null) {
                NetResponse response = null;
                byte[] bytes = null;
                Map<String, String> headers = new HashMap<>();
                Headers2 headers2 = raw.headers();
                if (headers2 != null) {
                    int length = headers2.size();
                    for (int i = 0; i < length; i++) {
                        String key = headers2.name(i);
                        String value = headers2.value(i);
                        headers.put(key, value);
                        if (key != null && key.equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 38))) {
                            headers.put(NativeStringDecoder.decodeString(new byte[]{}, 134), value == null ? "" : value.toLowerCase());
                        }
                    }
                }
                if (NetUtils.containsFlag(headers)) {
                    bytes = raw.body().bytes();
                    response = new NetResponse(raw.isSuccessful(), raw.code(), raw.message(), headers, null, raw.sentRequestAtMillis(), raw.receivedResponseAtMillis());
                    response.setBodyBytes(bytes);
                } else {
                    // decode simply mirrors useContentCharset: it starts true and is only cleared
                    // here.
                    if (!this.useContentCharset) {
                        decode = false;
                    }
                    String text = "";
                    if (decode) {
                        bytes = raw.body().bytes();
                        MediaType2 mediaType = readMediaType(raw.body());
                        Charset charset = parseCharset(mediaType);
                        text = new String(bytes, charset);
                        response = new NetResponse(raw.isSuccessful(), raw.code(), raw.message(), headers, text, raw.sentRequestAtMillis(), raw.receivedResponseAtMillis());
                        response.setBodyBytes(bytes);
                    } else {
                        // This branch stores no raw bytes, so setBodyBytes is not called.
                        response = new NetResponse(raw.isSuccessful(), raw.code(), raw.message(), headers, raw.body().string(), raw.sentRequestAtMillis(), raw.receivedResponseAtMillis());
                    }
                }
                applyResponse(response, raw);
                return response;
            }
            return null;
        } catch (Throwable e) {
            return new NetResponse(false, 5001, e.getMessage(), null, NativeStringDecoder.decodeString(new byte[]{}, 242), 1l, 1l);
        }
    }

    /**
     * A content-type lookup that throws is treated like a missing content type, so parseCharset
     * falls back to the default.
     */
    private MediaType2 readMediaType(ResponseBody2 body) {
        try {
            return body.contentType();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Copies the raw response's details onto the NetResponse, and does nothing if either argument
     * is null.
     */
    private void applyResponse(NetResponse response, Response2 raw) {
        if (response != null && raw != null) {
            response.setDetails(raw.details());
        }
    }

    /**
     * Always yields a non-null charset: the media type's own charset when present, or
     * Util.DEFAULT_CHARSET when there is none or the lookup throws.
     */
    private Charset parseCharset(MediaType2 mediaType) {
        try {
            if (mediaType != null) {
                return mediaType.charsetOrDefault(com.bytedance.sdk.component.http.client.internal.Util.DEFAULT_CHARSET);
            }
            return com.bytedance.sdk.component.http.client.internal.Util.DEFAULT_CHARSET;
        } catch (Exception e) {
        }
        return com.bytedance.sdk.component.http.client.internal.Util.DEFAULT_CHARSET;
    }
}
