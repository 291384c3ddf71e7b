/*
 * Wraps the shared HttpClientManager singleton in synchronous and callback-based GET and POST
 * helpers. Synchronous posts build an OkHttp RequestBody (text, bytes, JSON or form) and pass it
 * with the url to the manager, mostly through sendRequest, which logs both first. The async
 * variants of postJson, postForm and postJsonMap run their synchronous counterpart on TaskExecutor
 * and hand the result to the callback via MainThreadRunner. postRawAsync and getAsync instead use
 * the manager's own async methods. The HttpRequest held as config supplies the headers that
 * buildHeaders copies.
 */
package app.net.http;

import android.text.TextUtils;
import android.util.Log;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.MainThreadRunner;
import app.task.TaskExecutor;
import app.util.codec.ByteStringDecoder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ApiClient {
    private OkHttpClient httpClient;
    /**
     * Either a fresh HttpRequest or the caller's instance. Within this class it is read only by
     * buildHeaders and getConfig, so changes made through getConfig show up in later buildHeaders
     * calls.
     */
    private HttpRequest config;

    public ApiClient() {
        config = new HttpRequest();
        initNetwork();
    }

    public ApiClient(HttpRequest conf) {
        config = conf;
        initNetwork();
    }

    /**
     * Logs the url and the body's toString before delegating, so every post routed here leaves a
     * log line; the manager's response is returned as is.
     */
    private HttpResponse sendRequest(String newUrl, RequestBody body) {
        Log.i(NativeStringDecoder.decodeString(new byte[]{}, 105), ByteStringDecoder.decodeString(new byte[]{}, 208) + newUrl + ByteStringDecoder.decodeString(new byte[]{}, 169) + body.toString());
        return HttpClientManager.getInstance().sendRequest(newUrl, body);
    }

    // Makes sure the shared request executor exists.
    private void initNetwork() {
        HttpClientManager.getInstance();
    }

    // Appends the params as a query string, starting one if the url has none yet.
    public static String buildUrl(String baseUrl, Map<String, String> params) {
        // A null map returns baseUrl unchanged. An empty map reaches the builder and also returns
        // a copy of baseUrl.
        if (params == null) {
            return baseUrl;
        }
        StringBuilder stringBuilder = new StringBuilder(baseUrl);
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // The first separator is used only for the first entry, and only when baseUrl does not
            // already contain it. If baseUrl contains it, first never turns false and every entry,
            // including the first, takes the else branch's separator.
            if (first && !baseUrl.contains(NativeStringDecoder.decodeString(new byte[]{}, 81))) {
                stringBuilder.append(NativeStringDecoder.decodeString(new byte[]{}, 81)).append(key).append(ByteStringDecoder.decodeString(new byte[]{}, 61)).append(value);
                first = false;
            } else {
                stringBuilder.append(NativeStringDecoder.decodeString(new byte[]{}, 206)).append(key).append(NativeStringDecoder.decodeString(new byte[]{}, 141)).append(value);
            }
        }
        return stringBuilder.toString();
    }

    public HttpResponse postJsonMap(String url, Map<String, String> params) {
        // Each map entry becomes a JSON member with a string value, so numbers or booleans passed
        // this way are sent as quoted strings.
        JSONObject json = new JSONObject(params);
        return postJsonBody(url, json.toString());
    }

    public void postRawAsync(String url, String body, final ResponseCallback listener) {
        // The wrapper exists so a null listener is tolerated: the manager always gets a non-null
        // callback and the null check happens on delivery. The trailing empty string is passed
        // through unchanged.
        HttpClientManager.getInstance().postTextAsync(url, body, new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (listener != null)
                    listener.onResponse(response);
            }
        }, "");
    }

    public HttpResponse postText(String url, String text) {
        RequestBody body = RequestBody.create(MediaType.parse(ByteStringDecoder.decodeString(new byte[]{}, 66)), text);
        return sendRequest(url, body);
    }

    public HttpResponse postBytes(String url, String plain) {
        // getBytes() uses the platform default charset to turn the text into the raw body bytes.
        RequestBody postBody = RequestBody.create(MediaType.parse(NativeStringDecoder.decodeString(new byte[]{}, 180)), plain.getBytes());
        return sendRequest(url, postBody);
    }

    public HttpResponse postJsonBody(String url, String json) {
        RequestBody postBody = RequestBody.create(MediaType.parse(NativeStringDecoder.decodeString(new byte[]{}, 98)), json);
        return sendRequest(url, postBody);
    }

    public Headers buildHeaders() {
        Headers.Builder headers = new Headers.Builder();
        // Iterates the config map's key order, which is insertion order with the default
        // LinkedHashMap; each key's value is looked up again for the add.
        for (String key : config.getHeaders().keySet()) {
            headers.add(key, config.getHeaders().get(key));
        }
        // Headers.Builder.add appends rather than replaces, so if config already holds this name,
        // both values are sent.
        headers.add(NativeStringDecoder.decodeString(new byte[]{}, 198), NativeStringDecoder.decodeString(new byte[]{}, 0));
        return headers.build();
    }

    public void postJsonAsync(final String url, final String json, final ResponseCallback callback) {
        // The network call blocks the TaskExecutor thread, not the caller's. Only the callback
        // runs on the main thread, where the final response is captured.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final HttpResponse response = postJsonBody(url, json);
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse(response);
                        }
                    }
                });
            }
        });
    }

    public void postFormAsync(final String url, final Map<String, String> params, final ResponseCallback callback) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final HttpResponse response = postForm(url, params);
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse(response);
                        }
                    }
                });
            }
        });
    }

    /**
     * A null map is replaced by an empty one, so the request is still sent with an empty form
     * body.
     */
    public HttpResponse postForm(String url, Map<String, String> bodyParams) {
        if (bodyParams == null) {
            bodyParams = new HashMap<>();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> x : bodyParams.entrySet()) {
            String key = x.getKey();
            String value = x.getValue();
            // Entries whose key or value is null or empty are dropped silently rather than sent as
            // empty fields.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
                builder.add(key, value);
        }
        FormBody body = builder.build();
        // The form body goes straight to the manager without passing through sendRequest.
        return HttpClientManager.getInstance().sendRequest(url, body);
    }

    public HttpResponse getWithParams(String url, Map<String, String> params) {
        try {
            // Any exception from the manager is swallowed. The caller then gets a default
            // HttpResponse: code 500, empty bodyText and message, null body.
            return HttpClientManager.getInstance().getWithParams(url, params);
        } catch (Exception e) {
        }
        return new HttpResponse();
    }

    public HttpResponse get(String url) {
        // A null params map means the manager receives the url unchanged.
        return getWithParams(url, null);
    }

    /**
     * Same thread hand-off as postJsonAsync, with the map first converted to JSON by postJsonMap
     * on the background thread.
     */
    public void postJsonMapAsync(final String url, final Map<String, String> params, final ResponseCallback callback) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final HttpResponse response = postJsonMap(url, params);
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse(response);
                        }
                    }
                });
            }
        });
    }

    public HttpRequest getConfig() {
        return config;
    }

    public void getWithParamsAsync(String baseUrl, Map<String, String> params, ResponseCallback listener) {
        // Params are folded into the url here by buildUrl, so the manager is later called with a
        // null params map.
        String newUrl = buildUrl(baseUrl, params);
        getAsync(newUrl, listener);
    }

    public void getAsync(String url, final ResponseCallback listener) {
        // Like postRawAsync, wraps the listener so a null one is skipped on delivery.
        HttpClientManager.getInstance().getWithParamsAsync(url, null, new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, "");
    }

    public interface ResponseCallback {
        void onResponse(HttpResponse response);
    }

}
