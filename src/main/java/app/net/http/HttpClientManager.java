/*
 * Wraps one shared OkHttpClient in a lazily created singleton and turns GET and POST calls into
 * HttpResponse objects. Synchronous methods build a Request, run it on the caller's thread with
 * execute(), and copy the status code, message and body (as text or as bytes) into a fresh
 * HttpResponse. If a synchronous call throws, the exception is logged and the partly filled object
 * is still returned. Asynchronous methods tag the Request, enqueue it, and hand the filled
 * HttpResponse to an ApiClient.ResponseCallback from OkHttp's callback thread, using errorCode as
 * the code on failure. buildUrl feeds every GET variant, and cancel finds queued or running calls
 * by the tag that the asynchronous methods set.
 */
package app.net.http;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {
    /**
     * Code written into the HttpResponse when an asynchronous call reaches onFailure; the
     * synchronous methods never use it. Because it is public, static and not final, a change
     * applies to every later failure in every caller.
     */
    public static int errorCode = -1;
    private static String TAG = "HttpClientManager";
    /**
     * Created once by getInstance under lock; every method uses its single httpClient, so all
     * requests share the same timeouts, connection pool and dispatcher.
     */
    private static HttpClientManager instance = null;
    private static ReentrantLock lock = new ReentrantLock();
    private OkHttpClient httpClient;
    private HttpRequest httpRequest;

    /**
     * Timeouts are read from the fields of a new HttpRequest and applied in seconds;
     * Proxy.NO_PROXY makes OkHttp connect directly and skip any ProxySelector.
     */
    private HttpClientManager() {
        try{
            httpRequest = new HttpRequest();
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(httpRequest.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(httpRequest.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(httpRequest.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY).build();
        }catch (Exception e){}
    }

    public static HttpClientManager getInstance() {
        // The outer null check skips the lock once the instance exists; the inner check, made
        // while holding the lock, stops two threads that both saw null from each building a
        // client.
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    // The first parameter is written with the leading separator (unless the url has a query already), the others with the pair separator.
    private String buildUrl(String url, Map<String, String> params) {
        // A null map returns url itself; an empty map returns a copy with the same text.
        if (null == params)
            return url;

        StringBuilder sb = new StringBuilder(url);
        boolean isStart = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Only the first entry can get the leading form, and only when url lacks the string
            // decoded from 167; otherwise every entry, the first included, gets the pair form
            // below. For entries a=1 then b=2 on a url without that string, the result is url, the
            // string from 55, a, the string from 32, 1, then the string from 187, b, the string
            // from 3, 2. Keys and values are appended as given, without encoding, in the map's own
            // iteration order.
            if (isStart && !url.contains(DecryptStringKt.decodeString(new byte[]{},167))) {
                sb.append(DecryptStringKt.decodeString(new byte[]{},55));
                sb.append(entry.getKey());
                sb.append(NativeStringDecoder.decodeString(new byte[]{},32));
                sb.append(entry.getValue());

                // Clearing isStart after the first entry keeps the leading form to one entry.
                isStart = false;
                continue;
            }
            sb.append(DecryptStringKt.decodeString(new byte[]{},187));
            sb.append(entry.getKey());
            sb.append(DecryptStringKt.decodeString(new byte[]{},3));
            sb.append(entry.getValue());
        }
        return sb.toString();
    }

    public void cancel(String tag) {
        // A null or empty tag returns without scanning. The synchronous methods set no String tag,
        // so cancel never reaches their calls.
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // Running calls include ones already doing I/O; cancelling them makes that I/O fail, which
        // for enqueued calls ends in onFailure and so in the callback with errorCode.
        for (Call call : httpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                LogUtil.logDebug(TAG, DecryptStringKt.decodeString(new byte[]{},108) + tag);
            }
        }

        // Calls still waiting for a dispatcher slot are cancelled as well, and each match is
        // logged with its tag.
        for (Call call : httpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                LogUtil.logDebug(TAG, NativeStringDecoder.decodeString(new byte[]{},103) + tag);
            }
        }
    }

    public HttpResponse get(String url) {
        // Null params make buildUrl hand back url unchanged, and the reply is read as text.
        return getWithParams(url, null);
    }

    public HttpResponse postForm(String url, Map<String, String> params) {
        // A null map is replaced by an empty one, giving an empty form body instead of a
        // NullPointerException in the loop.
        if (null == params)
            params = new HashMap<String, String>();

        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            // Entries whose key or value is null or empty are dropped: {a=1, b=""} posts only a=1.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                builder.add(key, val);
            }
        }
        RequestBody body = builder.build();
        return sendRequest(url, body);
    }

    public HttpResponse postJson(String url, String data) {
        // postJson and postText send a String and read the reply as text through sendRequest;
        // postJsonBody sends bytes and reads the reply as bytes through sendRequestBytes. Each
        // media type comes from its decoded string.
        RequestBody body = RequestBody.create(MediaType.parse(DecryptStringKt.decodeString(new byte[]{}, 225)), data);
        return sendRequest(url, body);
    }

    public HttpResponse postJsonBody(String url, byte[] JsonBody) {
        RequestBody body = RequestBody.create(MediaType.parse(NativeStringDecoder.decodeString(new byte[]{}, 52)), JsonBody);
        return sendRequestBytes(url, body);
    }

    public HttpResponse postText(String url, String data) {
        RequestBody body = RequestBody.create(MediaType.parse(NativeStringDecoder.decodeString(new byte[]{}, 219)), data);
        return sendRequest(url, body);
    }

    /**
     * Returns at once; the result arrives later through callback, and tag lets cancel stop the
     * call.
     */
    public void postTextAsync(String url, String data, ApiClient.ResponseCallback callback, String tag) {
        RequestBody body = RequestBody.create(MediaType.parse(NativeStringDecoder.decodeString(new byte[]{}, 0)), data);
        enqueuePost(url, body, callback, tag);
    }

    public void postJsonAsync(String url, String data, ApiClient.ResponseCallback callback, String tag) {
        RequestBody body = RequestBody.create(MediaType.parse(DecryptStringKt.decodeString(new byte[]{}, 49)), data);
        enqueuePost(url, body, callback, tag);
    }

    /**
     * The only byte-posting variant that adds request headers; its reply is stored as bytes.
     */
    public HttpResponse postBytesWithHeaders(String url, byte[] postData, Map<String, String> headers) {
        MediaType mediaType = MediaType.parse(NativeStringDecoder.decodeString(new byte[]{}, 46));
        RequestBody body = RequestBody.create(mediaType, postData);
        return sendRequestWithHeaders(url, body, headers);
    }

    public HttpResponse postBytes(String url, byte[] postData) {
        MediaType mediaType = MediaType.parse(NativeStringDecoder.decodeString(new byte[]{}, 129));
        RequestBody body = RequestBody.create(mediaType, postData);
        return sendRequest(url, body);
    }

    public HttpResponse getBytes(String url) {
        return getWithParamsBytes(url, null);
    }

    /**
     * Blocks the calling thread until a reply or a timeout. On Android, running it on the main
     * thread throws NetworkOnMainThreadException inside execute, and the catch below absorbs it.
     */
    public HttpResponse getWithParams(String url, Map<String, String> params) {
        String realUrl = buildUrl(url, params);
        Request request = new Request.Builder().url(realUrl).get().build();
        HttpResponse httpResponse = new HttpResponse();
        try {
            Response response = httpClient.newCall(request).execute();
            httpResponse.setCode(response.code());
            httpResponse.setMessage(response.message());
            // string() reads the whole body into memory and closes it. If it throws, the returned
            // HttpResponse keeps the code and message already set.
            httpResponse.setBodyText(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResponse;
    }
    //POST方式提交
    public HttpResponse sendRequest(String url, RequestBody body) {
        // The log line includes body.toString(), which for these OkHttp bodies prints the object
        // identity rather than the content.
        LogUtil.logDebug(TAG, NativeStringDecoder.decodeString(new byte[]{}, 26) + url + NativeStringDecoder.decodeString(new byte[]{},121) + body.toString());
        Request request = new Request.Builder().url(url).post(body).build();

        HttpResponse httpResponse = new HttpResponse();
        try {
            Response response = httpClient.newCall(request).execute();
            httpResponse.setCode(response.code());
            httpResponse.setMessage(response.message());
            httpResponse.setBodyText(response.body().string());
        } catch (Exception e) {
            LogUtil.logWithStackTrace(TAG, e.getMessage());
        }
        return httpResponse;
    }

    public HttpResponse sendRequestWithHeaders(String url, RequestBody body, Map<String, String> headers) {
        LogUtil.logDebug(TAG, NativeStringDecoder.decodeString(new byte[]{}, 201) + url + DecryptStringKt.decodeString(new byte[]{}, 92) + body.toString());
        Request.Builder builder = new Request.Builder().url(url).post(body);
        // A null or empty map adds nothing. addHeader appends, so a name OkHttp also sets gets a
        // second value instead of replacing it.
        if (null != headers && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();
        HttpResponse httpResponse = new HttpResponse();
        try {
            Response response = httpClient.newCall(request).execute();
            httpResponse.setCode(response.code());
            httpResponse.setMessage(response.message());
            // The body is checked before bytes() is read; if it is null, the body field is left
            // unset.
            if (null != response.body()) {
                httpResponse.setBody(response.body().bytes());
            }
        } catch (Exception e) {
            LogUtil.logWithStackTrace(TAG, NativeStringDecoder.decodeString(new byte[]{}, 26) + e.getMessage());
        }
        return httpResponse;
    }

    public HttpResponse sendRequestBytes(String url, RequestBody body) {
        LogUtil.logDebug(TAG, NativeStringDecoder.decodeString(new byte[]{}, 5) + url + NativeStringDecoder.decodeString(new byte[]{}, 59) + body.toString());
        Request request = new Request.Builder().url(url).post(body).build();
        HttpResponse httpResponse = new HttpResponse();
        try {
            Response response = httpClient.newCall(request).execute();
            httpResponse.setCode(response.code());
            httpResponse.setMessage(response.message());
            httpResponse.setBody(response.body().bytes());
        } catch (Exception e) {
            LogUtil.logWithStackTrace(TAG, e.getMessage());
        }
        return httpResponse;
    }

    public void getWithParamsAsync(String url, Map<String, String> params, ApiClient.ResponseCallback callback, String tag) {
        try {
            String realUrl = buildUrl(url, params);
            // tag(tag) is what lets cancel find this call later.
            Request request = new Request.Builder().url(realUrl).tag(tag).get().build();

            // One HttpResponse per call is captured by the callback and filled once, on OkHttp's
            // thread, by whichever of onFailure or onResponse runs.
            final HttpResponse httpResponse = new HttpResponse();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.logDebug(TAG, DecryptStringKt.decodeString(new byte[]{}, 224) + e.toString());
                    // With a null callback the outcome is only logged.
                    if (null != callback) {
                        httpResponse.setCode(errorCode);
                        httpResponse.setMessage(e.getMessage());
                        callback.onResponse(httpResponse);
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    LogUtil.logDebug(TAG, DecryptStringKt.decodeString(new byte[]{}, 215) + response.toString());
                    if (null != callback) {
                        httpResponse.setCode(response.code());
                        httpResponse.setMessage(response.message());
                        // If reading the body throws, the exception propagates out of onResponse
                        // and callback is never invoked.
                        httpResponse.setBodyText(response.body().string());
                        callback.onResponse(httpResponse);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getAsyncWithHeaders(String url, Map<String, String> params, Map<String, String> headers, ApiClient.ResponseCallback callback, String tag) {
        try {
            String realUrl = buildUrl(url, params);
            Request.Builder builder = new Request.Builder().url(realUrl).tag(tag).get();
            if (null != headers) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // header() replaces any earlier value with the same name. Each value is
                    // URL-encoded with the charset named by the string decoded from 102; an
                    // unknown charset or a null value throws, the catch below takes it, and
                    // nothing is enqueued.
                    builder.header(entry.getKey(), URLEncoder.encode(entry.getValue(), DecryptStringKt.decodeString(new byte[]{}, 102)));
                }
            }
            Request request = builder.build();
            final HttpResponse httpResponse = new HttpResponse();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.logDebug(TAG, DecryptStringKt.decodeString(new byte[]{}, 216) + e.toString());
                    if (null != callback) {
                        httpResponse.setCode(errorCode);
                        httpResponse.setMessage(e.getMessage());
                        callback.onResponse(httpResponse);
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    LogUtil.logDebug(TAG, DecryptStringKt.decodeString(new byte[]{}, 6) + response.toString());
                    if (null != callback) {
                        httpResponse.setCode(response.code());
                        httpResponse.setMessage(response.message());
                        httpResponse.setBodyText(response.body().string());
                        callback.onResponse(httpResponse);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by postTextAsync and postJsonAsync; it follows the callback pattern of the GET
     * variants with a POST body. An exception while building is swallowed without logging, so the
     * callback never runs.
     */
    private void enqueuePost(String url, RequestBody body, ApiClient.ResponseCallback callback, String tag) {
        LogUtil.logDebug(TAG, DecryptStringKt.decodeString(new byte[]{}, 221) + url + NativeStringDecoder.decodeString(new byte[]{}, 46) + body.toString());
        try {
            Request request = new Request.Builder().url(url).post(body).tag(tag).build();

            final HttpResponse httpResponse = new HttpResponse();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.logDebug(TAG, NativeStringDecoder.decodeString(new byte[]{}, 253) + e.toString());
                    if (null != callback) {
                        httpResponse.setCode(errorCode);
                        httpResponse.setMessage(e.getMessage());
                        callback.onResponse(httpResponse);
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    LogUtil.logDebug(TAG, DecryptStringKt.decodeString(new byte[]{}, 101) + response.toString());
                    if (null != callback) {
                        httpResponse.setCode(response.code());
                        httpResponse.setMessage(response.message());
                        httpResponse.setBodyText(response.body().string());
                        callback.onResponse(httpResponse);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Byte counterpart of getWithParams: the reply is stored with setBody instead of setBodyText.
     */
    public HttpResponse getWithParamsBytes(String url, Map<String, String> params) {
        String realUrl = buildUrl(url, params);
        Request request = new Request.Builder().url(realUrl).get().build();
        HttpResponse httpResponse = new HttpResponse();
        try {
            Response response = httpClient.newCall(request).execute();
            httpResponse.setCode(response.code());
            httpResponse.setMessage(response.message());
            httpResponse.setBody(response.body().bytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResponse;
    }

    public void getWithParamsBytesAsync(String url, Map<String, String> params, ApiClient.ResponseCallback callback, String tag) {
        try {
            String realUrl = buildUrl(url, params);
            Request request = new Request.Builder().url(realUrl).tag(tag).get().build();

            final HttpResponse httpResponse = new HttpResponse();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.logDebug(TAG, DecryptStringKt.decodeString(new byte[]{}, 205) + e.toString());
                    if (null != callback) {
                        httpResponse.setCode(errorCode);
                        httpResponse.setMessage(e.getMessage());
                        callback.onResponse(httpResponse);
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    LogUtil.logDebug(TAG, NativeStringDecoder.decodeString(new byte[]{}, 127) + response.toString());
                    if (null != callback) {
                        httpResponse.setCode(response.code());
                        httpResponse.setMessage(response.message());
                        // bytes() reads the whole body into memory before the callback receives
                        // it.
                        httpResponse.setBody(response.body().bytes());
                        callback.onResponse(httpResponse);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the log tag so other classes can log under the same name.
     */
    public static String getTag() {
        return TAG;
    }
}
