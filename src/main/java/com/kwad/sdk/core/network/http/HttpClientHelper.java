/*
 * Wraps one static OkHttpClient for synchronous GET, JSON, form and multipart POST requests, and
 * for streaming a download into an OutputStream. Each request method builds a Request, usually
 * adds the common headers before the caller's headers, runs the call on the calling thread, and
 * copies the status code and body text into an HttpResponse. The methods that return HttpResponse
 * do not throw; instead handleException records the exception, tries to recover a status code from
 * its message and sets a NetworkError code and message. readBody and writeBody share the same gzip
 * check and close every stream they open quietly.
 */
package com.kwad.sdk.core.network.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.framework.config.FrameworkConfig;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.network.ConnectionConfigurator;
import com.kwad.sdk.core.network.HttpResponse;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.export.proxy.AdHttpBodyBuilder;
import com.kwad.sdk.export.proxy.AdHttpFormDataBuilder;
import com.kwad.sdk.export.proxy.AdHttpResponseHelper;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.utils.ThreadUtils;

import app.util.codec.DecryptStringKt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class HttpClientHelper {
	/**
	 * Used case-insensitively on IOException messages by handleException. Its first capturing
	 * group must hold the digits of a status code, because that group is passed to
	 * Integer.parseInt.
	 */
	private static final Pattern statusCodePattern = Pattern.compile(DecryptStringKt.decodeString(new byte[]{}, 183), Pattern.CASE_INSENSITIVE);
    /**
     * Public and mutable, and readBody reads it on every call, so changing it changes how all
     * later response bodies are decoded.
     */
    public static String charset = DecryptStringKt.decodeString(new byte[]{}, 229);
    /**
     * Filled and used only when FrameworkConfig.isDebugMode is on.
     */
    private static OkHttpClient sharedClient = null;

    public static OkHttpClient client = null;

    static {
        // Built once when the class loads, so every method below works from the same configured
        // client.
        client = createClient();
    }

    /**
     * In debug mode this returns a copy of client that is made on first use. OkHttp's newBuilder
     * keeps the same connection pool, timeouts and DNS, so both clients behave alike. Outside
     * debug mode client is returned directly.
     */
    public static OkHttpClient getClient() {
        if (FrameworkConfig.isDebugMode) {
            if (null == sharedClient) {
                sharedClient = client.newBuilder().build();
            }
            return sharedClient;
        }
        return client;
    }

    /**
     * The null check makes repeated calls return the existing client. Connects time out after 3 s
     * and reads after 6 s, and modern TLS, compatible TLS and plain HTTP connections are all
     * allowed.
     */
    private static OkHttpClient createClient() {
        if (null == client) {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(3000, TimeUnit.MILLISECONDS)
                    .readTimeout(6000, TimeUnit.MILLISECONDS)
                    .connectionSpecs(
                            Arrays.asList(
                                    ConnectionSpec.MODERN_TLS,
                                    ConnectionSpec.COMPATIBLE_TLS,
                                    ConnectionSpec.CLEARTEXT)
                    );

            // The resolver is attached inside try, so an error while creating it still leaves a
            // working client that uses OkHttp's default DNS.
            try {
                okHttpClientBuilder.dns(new DirectDnsResolver());
            } catch (Throwable throwable) {
                Logger2.printStackTrace(throwable);
            }
            client = okHttpClientBuilder.build();
        }
        return client;
    }

    public static HttpResponse doGet(final String url, @Nullable final Map<String, String> headers) {
        return doRequest(url, headers, true, true);
    }

    /**
     * When haveResponse is false the body is not read and responseData is an empty string. When
     * addCommonHeader is false only the caller's headers are sent. Error statuses such as 404 are
     * not exceptions here: both code and httpRequestCode simply receive them.
     */
    public static HttpResponse doRequest(final String url, @Nullable final Map<String, String> headers, boolean haveResponse, final boolean addCommonHeader) {
        final HttpResponse httpResponse = new HttpResponse();
        Response response = null;
        try {
            Request.Builder requestBuilder = new Request.Builder().url(url);
            if (addCommonHeader) {
                addCommonHeaders(requestBuilder);
            }
            // Caller headers go after the common ones. addHeaders removes any existing value of
            // the same name first, so a caller header overrides a common header with that name.
            addHeaders(requestBuilder, headers);
            Request request = requestBuilder.build();
            response = getClient().newCall(request).execute();
            httpResponse.httpRequestCode = httpResponse.code = response.code();
            httpResponse.responseData = haveResponse ? readBody(response) : "";
        } catch (Exception e) {
            handleException(httpResponse, e);
        }
        return httpResponse;
    }

    /**
     * Unlike the other request methods, this one throws. Errors from execute propagate, and any
     * status other than 200 becomes a FileNotFoundException carrying the URL. On 200 it returns
     * whatever writeBody returns, which is true whenever writeBody returns normally.
     */
    public static boolean downloadUrlToStream(final String url, final OutputStream outputStream, final long maxBytes, boolean supportBreakpointResuming, @Nullable final AdHttpResponseListener httpResponseListener) throws IOException {
        HttpResponse httpResponse = new HttpResponse();
        Response response = null;
        Request.Builder requestBuilder = new Request.Builder().url(url);

        Map<String, String> headers = new HashMap<>();
        // The flag decides which of two entries is added. All of these entries are merged after
        // the common headers and can replace them by name.
        headers.put(DecryptStringKt.decodeString(new byte[]{}, 137), DecryptStringKt.decodeString(new byte[]{}, 118));
        if (supportBreakpointResuming) {
            headers.put(NativeStringDecoder.decodeString(new byte[]{}, 12), DecryptStringKt.decodeString(new byte[]{}, 62));
        } else {
            headers.put(NativeStringDecoder.decodeString(new byte[]{}, 122), DecryptStringKt.decodeString(new byte[]{}, 28));
        }
        headers.put(DecryptStringKt.decodeString(new byte[]{}, 186), DecryptStringKt.decodeString(new byte[]{}, 176));
        addCommonHeaders(requestBuilder);
        addHeaders(requestBuilder, headers);
        Request request = requestBuilder.build();
        response = getClient().newCall(request).execute();
        httpResponse.httpRequestCode = httpResponse.code = response.code();
        if (response.code() != HttpURLConnection.HTTP_OK) {
            throw new FileNotFoundException(url);
        }
        return writeBody(response, outputStream, maxBytes, httpResponseListener);

    }

    /**
     * A null jsonObject makes postJson throw a NullPointerException inside the try, which
     * handleException reports as an unknown error.
     */
    public static HttpResponse doPost(final String url, final Map<String, String> headers, final JSONObject jsonObject) {
        final HttpResponse httpResponse = new HttpResponse();
        Response response = null;
        try {
            Request.Builder requestBuilder = new Request.Builder().url(url);
            addCommonHeaders(requestBuilder);
            addHeaders(requestBuilder, headers);
            postJson(requestBuilder, jsonObject);
            Request request = requestBuilder.build();
            response = getClient().newCall(request).execute();
            httpResponse.httpRequestCode = httpResponse.code = response.code();
            httpResponse.responseData = readBody(response);
        } catch (Exception e) {
            handleException(httpResponse, e);
        }
        return httpResponse;
    }

    /**
     * Params are sent as a URL-encoded form. With null or empty params addFormBody attaches no
     * body, so OkHttp sends the request as a GET.
     */
    public static HttpResponse doPost(final String url, final Map<String, String> headers, Map<String, String> params) {
        final HttpResponse httpResponse = new HttpResponse();
        Response response = null;
        try {
            Request.Builder requestBuilder = new Request.Builder().url(url);
            addCommonHeaders(requestBuilder);
            addHeaders(requestBuilder, headers); 
            addFormBody(requestBuilder, params);
            Request request = requestBuilder.build();
            response = getClient().newCall(request).execute();
            httpResponse.httpRequestCode = httpResponse.code = response.code();
            httpResponse.responseData = readBody(response);
        } catch (Exception e) {
            handleException(httpResponse, e);
        }
        return httpResponse;
    }

    /**
     * Only the caller's headers are added here, not the common ones. The builder callback appends
     * text fields and byte-array file parts to one multipart form. If no part is added, or
     * adHttpBodyBuilder is null, MultipartBody.Builder.build throws IllegalStateException, which
     * is caught and reported as an unknown error.
     */
    public static HttpResponse doPost(final String url, final Map<String, String> headers, final AdHttpBodyBuilder adHttpBodyBuilder) {
        final HttpResponse httpResponse = new HttpResponse();
        Response response = null;
        try {
            final MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (null != adHttpBodyBuilder) {
                adHttpBodyBuilder.buildFormData(new AdHttpFormDataBuilder() {
                    @Override
                    public void addFormDataPart(final String name, final String value) {
                        multipartBuilder.addFormDataPart(name, value);
                    }

                    @Override
                    public void addFormDataPart(final String name, final String filename, final String contentType, final byte[] content) {
                        // MediaType.parse returns null for a malformed content type, and the part
                        // is then sent without a content type.
                        final RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), content);
                        multipartBuilder.addFormDataPart(name, filename, requestBody);
                    }
                });
            }
            final MultipartBody body = multipartBuilder.build();
            Request.Builder requestBuilder = new Request.Builder().url(url).post(body);
            addHeaders(requestBuilder, headers);
            Request request = requestBuilder.build();
            response = getClient().newCall(request).execute();
            httpResponse.httpRequestCode = httpResponse.code = response.code();
            httpResponse.responseData = readBody(response);
        } catch (Exception e) {
            handleException(httpResponse, e);
        }
        return httpResponse;
    }

    /**
     * Each value is percent-encoded by encode and then added with addEncoded, so the builder does
     * not encode it a second time; keys are passed through as given. Any entry that makes the
     * builder throw is skipped silently. For example, a value "a b" is stored as "a+b".
     */
    private static void addFormBody(Request.Builder requestBuilder, Map<String, String> params) {
        FormBody.Builder formBuilder = null;
        FormBody formBody = null;
        if (params != null && !params.isEmpty()) {
            formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (null != entry) {
                    try {
                        formBuilder.addEncoded(entry.getKey(), encode(entry.getValue()));
                    } catch (Exception e) {
                    }
                }
            }
            formBody = formBuilder.build();
        }
        if (requestBuilder != null && formBody != null) {
            requestBuilder.post(formBody);
        }
    }

    /**
     * Recovery runs only for an IOException while httpRequestCode still holds -1, so a code
     * already taken from a real response is kept. After that, code and responseData are always
     * replaced: a timeout maps to the timeout error, and anything else maps to the unknown error
     * with a separator and the stack trace added to its message.
     */
    private static void handleException(@NonNull HttpResponse httpResponse, Exception e) {
        httpResponse.exception = e;
        // Try to recover the HTTP status code from the exception message
        if (httpResponse.httpRequestCode == -1 && e instanceof IOException) {
            String exceptionMessage = e.getMessage();

            if (exceptionMessage != null) {
                Matcher matcher = statusCodePattern.matcher(exceptionMessage);
                if (matcher.find()) {
                    try {
                        // A group that is missing or not a valid int is ignored, and
                        // httpRequestCode stays -1.
                        httpResponse.httpRequestCode = Integer.parseInt(matcher.group(1));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        if (e instanceof SocketTimeoutException) {
            httpResponse.code = NetworkError.NETWORK_TIMEOUT_ERROR.errorCode;
            httpResponse.responseData = NetworkError.NETWORK_TIMEOUT_ERROR.msg;
        } else {
            httpResponse.code = NetworkError.NETWORK_UNKNOWN_ERROR.errorCode;
            httpResponse.responseData = NetworkError.NETWORK_UNKNOWN_ERROR.msg + NativeStringDecoder.decodeString(new byte[]{}, 226) + ThreadUtils.throwableToString(e);
        }
        // The stack trace is printed only in debug mode; otherwise the exception is kept only on
        // httpResponse.
        if (FrameworkConfig.isDebugMode) {
            Logger2.printStackTraceOnly(e);
        }
    }

    /**
     * Sends params.toString() as the POST body with a fixed media type. A null params throws here.
     */
    private static void postJson(Request.Builder requestBuilder, JSONObject params) {
        requestBuilder.post(RequestBody.create(MediaType.parse(NativeStringDecoder.decodeString(new byte[]{}, 73)), params.toString()));
    }

    /**
     * Nothing is added when the builder or map is null or the map is empty. Each entry replaces
     * any header with the same name. An entry that OkHttp rejects, such as one with a null value,
     * is skipped without affecting the others.
     */
    private static void addHeaders(Request.Builder requestBuilder, @Nullable Map<String, String> headers) {
        if (requestBuilder != null && headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (null != entry) {
                    try {
                        requestBuilder.removeHeader(entry.getKey());
                        requestBuilder.addHeader(entry.getKey(), entry.getValue());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * addHeader appends these values, and the three values are read from ConnectionConfigurator on
     * every call. A caller who needs a different value passes it through addHeaders afterwards,
     * which removes these first.
     */
    private static void addCommonHeaders(Request.Builder requestBuilder) {
        requestBuilder.addHeader(DecryptStringKt.decodeString(new byte[]{}, 198), ConnectionConfigurator.getUserAgent());
        requestBuilder.addHeader(NativeStringDecoder.decodeString(new byte[]{}, 210), ConnectionConfigurator.getCommonHeaderValue());
        requestBuilder.addHeader(DecryptStringKt.decodeString(new byte[]{}, 153), ConnectionConfigurator.getExtraHeaderValue());
    }

    /**
     * The body is decoded with the current charset and read line by line, and the lines are joined
     * without their line breaks, so lines "a" and "b" come back as "ab". The finally block closes
     * the streams quietly from outermost to innermost. A read error propagates to the calling
     * request method's catch.
     */
    private static String readBody(Response response) throws IOException {
        StringBuilder result = new StringBuilder();
        InputStream inputStream = null;
        GZIPInputStream gzipInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        try {
            inputStream = response.body().byteStream();
            // If any value of this response header equals the fixed token, ignoring case, the body
            // is wrapped in a GZIPInputStream; otherwise the raw stream is read.
            List<String> hls = response.headers(DecryptStringKt.decodeString(new byte[]{}, 17));
            boolean gzip = false;
            if (hls != null) {
                for (String value : hls) {
                    if (DecryptStringKt.decodeString(new byte[]{}, 208).equalsIgnoreCase(value)) {
                        gzip = true;
                        break;
                    }
                }
            }
            InputStream bodyStream = inputStream;
            if (gzip) {
                bodyStream = gzipInputStream = new GZIPInputStream(inputStream);
            }

            inputStreamReader = new InputStreamReader(bodyStream, charset);
            bufferedReader = new BufferedReader(inputStreamReader, 8);
            String lineText;
            while ((lineText = bufferedReader.readLine()) != null) {
                result.append(lineText);
            }
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(inputStreamReader);
            IoUtils.closeQuietly(gzipInputStream);
            IoUtils.closeQuietly(inputStream);
        }
        return result.toString();
    }

    /**
     * A null or empty input gives an empty string without calling URLEncoder. An unsupported
     * encoding name also gives an empty string, after logging. Spaces become plus signs and
     * reserved characters become percent escapes.
     */
    private static String encode(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        String result = "";
        try {
            result = URLEncoder.encode(origin, DecryptStringKt.decodeString(new byte[]{}, 239));
        } catch (UnsupportedEncodingException e) {
            Logger2.printStackTrace(e);
        }
        return result;
    }

    /**
     * Notifies the listener of the start, then acts on maxBytes. A positive value only counts
     * bytes and writes nothing. A negative value copies the body. Zero reads nothing at all. Every
     * normal return is true, and read or write errors propagate after the finally block closes
     * every stream.
     */
    private static boolean writeBody(Response response, final OutputStream outputStream, final long maxBytes, final AdHttpResponseListener httpResponseListener) throws IOException {
        InputStream inputStream = null;
        GZIPInputStream gzipInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        byte[] bytes = null;
        int everyReadCount = 0;
        long totalLength = 0;
        long contentLength = 0;
        try {
            AdHttpResponseHelper.notifyResponseStart(httpResponseListener);
            inputStream = response.body().byteStream();

            List<String> hls = response.headers(NativeStringDecoder.decodeString(new byte[]{}, 219));
            // This is -1 when the length header is missing or not a number, and it is passed as
            // the total to every progress callback.
            contentLength = parseContentLength(response);

            boolean gzip = false;
            if (hls != null) {
                for (String value : hls) {
                    if (DecryptStringKt.decodeString(new byte[]{}, 240).equalsIgnoreCase(value)) {
                        gzip = true;
                        break;
                    }
                }
            }
            InputStream bodyStream = inputStream;
            if (gzip) {
                bodyStream = gzipInputStream = new GZIPInputStream(inputStream);
            }

            bufferedInputStream = new BufferedInputStream(bodyStream);
            bytes = new byte[1024];

            // Returns as soon as the running total exceeds maxBytes. With maxBytes 2000 and full
            // 1024-byte reads, totals of 1024 and then 2048 are reported, and the return follows
            // the second read. A body no larger than maxBytes is read to its end.
            if (maxBytes > 0) {
                // Only read (without writing) until more than maxBytes have arrived
                while ((everyReadCount = bufferedInputStream.read(bytes)) != -1) {
                    totalLength += everyReadCount;
                    AdHttpResponseHelper.notifyResponseProgress(httpResponseListener, totalLength, contentLength);
                    if (totalLength > maxBytes) {
                        return true;
                    }
                }
            } else if (maxBytes < 0) {
                // With a null outputStream the body is still read and progress is still reported,
                // but nothing is written. A true return from notifyResponseProgress stops the copy
                // early, and whatever was written is flushed either way.
                if (outputStream != null) {
                    bufferedOutputStream = new BufferedOutputStream(outputStream);
                }
                while ((everyReadCount = bufferedInputStream.read(bytes)) != -1) {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.write(bytes, 0, everyReadCount);
                    }
                    totalLength += everyReadCount;
                    if (AdHttpResponseHelper.notifyResponseProgress(httpResponseListener, totalLength, contentLength)) {
                        break;
                    }
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.flush();
                }
            }

        } finally {
            IoUtils.closeQuietly(bufferedInputStream);
            IoUtils.closeQuietly(bufferedOutputStream);
            IoUtils.closeQuietly(gzipInputStream);
            IoUtils.closeQuietly(inputStream);
        }
        return true;
    }

    /**
     * parseLong(null) on a missing header throws NumberFormatException, which the catch turns into
     * -1, just as it does for any non-numeric value.
     */
    private static long parseContentLength(Response response) {
        String length = response.header(NativeStringDecoder.decodeString(new byte[]{}, 146));
        try {
            return Long.parseLong(length);
        } catch (Throwable throwable) {
        }
        return -1;
    }
}
