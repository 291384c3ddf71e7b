/*
 * Sends a GET request and returns the response body as text, either through a DownloadCallback or
 * as a direct result. Unless rawUrl is set, the URL is taken apart with Android's Uri, and its
 * scheme, host and path are copied into an HttpUrl builder. Its query parameters are merged into
 * the params map, and every entry is then URL-encoded and added back as a query parameter. The
 * built HttpUrl, the selected CacheControl and the tag are applied after prepare. Every non-null
 * response, whether successful or not, becomes a NetResponse carrying the headers and body string.
 */
package com.bytedance.sdk.component.download;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.http.core.CacheControl;
import com.bytedance.sdk.component.http.Call2;
import com.bytedance.sdk.component.http.Callback2;
import com.bytedance.sdk.component.http.Headers2;
import com.bytedance.sdk.component.http.core.HttpUrl;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.http.RequestConfig;
import com.bytedance.sdk.component.http.Response2;
import com.bytedance.sdk.component.http.ResponseBody2;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.callback.DownloadCallback;
import com.bytedance.sdk.component.net.config.ConfigStore;
import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlRequest extends BaseRequest {


    /**
     * A shared cache policy that forbids cached responses; it is the default value of client.
     */
    public static final CacheControl noRedirectClient = new CacheControl.Builder().noCache().build();

    /**
     * A shared cache policy with default settings, not referenced elsewhere in the shown code.
     */
    public static final CacheControl defaultClient = new CacheControl.Builder().build();

    /**
     * The cache policy applied to each request after prepare, so it overrides any cache setting
     * prepare makes through the same builder call.
     */
    private CacheControl client = noRedirectClient;

    /**
     * When true, the URL is passed to the builder unchanged, and both the params map and any query
     * parsing are bypassed.
     */
    private boolean rawUrl = false;

    /**
     * Holds the parameters to send; it persists across calls, so parameters merged from the URL in
     * one call are still present in the next.
     */
    private Map<String, String> params = new HashMap<>();

    public UrlRequest(RequestConfig config) {
        super(config);
    }

    /**
     * A null key is logged and dropped, while a null value is kept and sent as an empty string.
     * Adding a key that already exists replaces its earlier value.
     */
    public void addParam(String key, String value) {
        if (key == null) {
            ConfigStore.log(DecryptStringKt.decodeString(new byte[]{}, 213), DecryptStringKt.decodeString(new byte[]{}, 160));
            return;
        }
        params.put(key, value);
    }

    public void enqueue(final DownloadCallback callback) {

        try {
            Request2.RequestBuilder builder = new Request2.RequestBuilder();
            if (rawUrl) {
                builder.url(url);
            } else {
                HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder();
                Uri uri = Uri.parse(url);

                // set scheme
                httpUrlBuilder.scheme(uri.getScheme());

                // set host
                httpUrlBuilder.host(uri.getHost());

                // set path
                String path = uri.getEncodedPath();
                if (!TextUtils.isEmpty(path)) {
                    // When the path starts with the decoded prefix, exactly one leading character
                    // is removed before the path is given to the builder.
                    if (path.startsWith(DecryptStringKt.decodeString(new byte[]{}, 152))) {
                        path = path.substring(1);
                    }
                    httpUrlBuilder.path(path);
                }

                // set query
                Set<String> queryParamSet = uri.getQueryParameterNames();
                if (queryParamSet != null && queryParamSet.size() > 0) {
                    // Parameters already in the URL overwrite added parameters with the same name,
                    // and only the value returned by getQueryParameter is kept for each name.
                    for (String key : queryParamSet) {
                        params.put(key, uri.getQueryParameter(key));
                    }
                }

                for (Map.Entry<String, String> entry: params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Empty keys are skipped; keys and values are URL-encoded with the decoded
                    // charset name before being added as query parameters.
                    if (!TextUtils.isEmpty(key)) {
                        String k = URLEncoder.encode(key, DecryptStringKt.decodeString(new byte[]{}, 194));
                        String v = value == null ? "" : value;
                        v = URLEncoder.encode(v, DecryptStringKt.decodeString(new byte[]{}, 76));
                        httpUrlBuilder.addQueryParameter(k, v);
                    }
                }
                builder.body(httpUrlBuilder.build());
            }
            prepare(builder);
            // The cache policy is applied after prepare, and the tag is set last.
            builder.url(client);
            builder.tag(tag());
            Request2 request = builder.get().build();
            Call2 call = downloader.newCall(request);
            call.enqueue(new Callback2() {
                @Override
                public void onFailure(Call2 call, IOException e) {
                    if (callback != null) {
                        callback.onFailure(UrlRequest.this, e);
                    }
                }

                @Override
                public void onResponse(Call2 call, Response2 response) throws IOException {
                    if (callback != null) {
                        Map<String, String> headers = new HashMap<>();
                        if (response != null) {
                            Headers2 headers2 = response.headers();
                            if (headers2 != null) {
                                int size = headers2.size();
                                for (int i = 0; i < size; i++) {
                                    headers.put(headers2.name(i), headers2.value(i));
                                }
                            }
                            ResponseBody2 body = response.body();
                            // The whole body is read into a string even for an unsuccessful
                            // status, so error bodies reach the caller too; a missing body yields
                            // an empty string.
                            String s = body == null ? "" : body.string();
                            NetResponse netResponse = new NetResponse(response.isSuccessful(),
                                    response.code(),
                                    response.message(),
                                    headers,
                                    s,
                                    response.request(), response.protocol());
                            callback.onResponse(UrlRequest.this, netResponse);
                        }

                    }
                }
            });
        } catch (Throwable e) {
            // Errors from URL parsing, encoding or queuing are logged only in debug mode but are
            // always reported to a non-null callback as an IOException.
            if (ConfigStore.isDebug()) {
                Logger2.log(e);
            }
            if (callback != null) {
                callback.onFailure(this, new IOException(e.getMessage()));
            }
        }
    }

    /**
     * Mirrors enqueue synchronously: returns a NetResponse for any non-null response, including
     * unsuccessful ones, and returns null when the response is null or when any step throws.
     */
    @Override
    public NetResponse execute() {
        try {
            Request2.RequestBuilder builder = new Request2.RequestBuilder();
            if (rawUrl) {
                builder.url(url);
            } else {
                HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder();
                Uri uri = Uri.parse(url);
                // set scheme
                httpUrlBuilder.scheme(uri.getScheme());
                // set host
                httpUrlBuilder.host(uri.getHost());
                // set path
                String path = uri.getEncodedPath();
                if (!TextUtils.isEmpty(path)) {
                    // Uses the same one-character strip as enqueue, so both paths produce the same
                    // path.
                    if (path.startsWith(DecryptStringKt.decodeString(new byte[]{}, 130))) {
                        path = path.substring(1);
                    }
                    httpUrlBuilder.path(path);
                }
                // set query
                Set<String> queryParamSet = uri.getQueryParameterNames();
                if (queryParamSet != null && queryParamSet.size() > 0) {
                    for (String key : queryParamSet) {
                        // As in enqueue, URL parameters override same-named added parameters and
                        // stay in params afterwards.
                        params.put(key, uri.getQueryParameter(key));
                    }
                }

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        String k = URLEncoder.encode(key, NativeStringDecoder.decode(new byte[]{}, 2));
                        String v = value == null ? "" : value;
                        v = URLEncoder.encode(v, NativeStringDecoder.decode(new byte[]{}, 113));
                        httpUrlBuilder.addQueryParameter(k, v);
                    }
                }
                builder.body(httpUrlBuilder.build());
            }
            prepare(builder);
            builder.url(client);
            builder.tag(tag());
            Request2 request = builder.get().build();
            Call2 call = downloader.newCall(request);
            Response2 response = call.execute();

            if (response != null) {
                Map<String, String> headers = new HashMap<>();
                Headers2 headers2 = response.headers();
                if (headers2 != null) {
                    int size = headers2.size();
                    for (int i = 0; i < size; i++) {
                        headers.put(headers2.name(i), headers2.value(i));
                    }
                }
                ResponseBody2 body = response.body();
                // Reading the body as a string can throw, and the catch below then turns that into
                // a null return.
                String s = body == null ? "" : body.string();
                return new NetResponse(response.isSuccessful(),
                        response.code(),
                        response.message(),
                        headers,
                        s,
                        response.request(), response.protocol());
            }
        } catch (Throwable e) {
            Logger2.log(e);
        }
        return null;
    }

}
