/*
 * Performs blocking HTTP requests over HttpURLConnection and returns the outcome as an
 * HttpResponse, or for downloads as a boolean with progress pushed to a listener. doGet goes
 * through request. Both doPost overloads build a body, either form-encoded pairs or JSON text, and
 * hand it to the shared post method. Each connection goes to ConnectionWrapper right after
 * opening, and to ConnectionConfigurator before use except when request gets useConfigurator
 * false. request and post turn any exception into error fields through handleError, while
 * downloadUrlToStream lets an IOException reach its caller.
 */
package com.kwad.sdk.core.network.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.framework.config.FrameworkConfig;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.network.ConnectionConfigurator;
import com.kwad.sdk.core.network.ConnectionWrapper;
import com.kwad.sdk.core.network.HttpResponse;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.StreamUtils;
import com.kwad.sdk.export.proxy.AdHttpResponseHelper;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.utils.ThreadUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class HttpClientUtils {
    /**
     * Caller headers are applied first, so the decoded request property set after them replaces a
     * caller header of the same name. The status code goes into both code and httpCode. If
     * parseResponse is false the body is never read and content is an empty string. Any exception,
     * including one from getResponseCode, goes to handleError, and the finally block disconnects
     * and closes the stream whether or not the request succeeded.
     */
    public static HttpResponse request(String url, Map<String, String> headers, boolean parseResponse, boolean useConfigurator) {
        HttpResponse response = new HttpResponse();
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL urlGet = new URL(url);
            conn = (HttpURLConnection) urlGet.openConnection();
            ConnectionWrapper.wrapHttpURLConnection(conn);
            applyHeaders(conn, headers);
            conn.setRequestMethod(DecryptStringKt.decryptString(new byte[]{}, 28));
            conn.setRequestProperty(NativeStringDecoder.decode(new byte[]{}, 34),
                    NativeStringDecoder.decode(new byte[]{}, 109));
            if (useConfigurator) {
                ConnectionConfigurator.configure(conn);
            }
            int responseCode = conn.getResponseCode();
            response.code =response.httpCode = responseCode;
            StringBuilder builder = new StringBuilder();
            if (parseResponse) {
                is = conn.getInputStream();
                byte[] buff = new byte[1024];
                int len;
                while ((len = is.read(buff)) != -1) {
                    builder.append(new String(buff, 0, len));
                }
            }
            response.content = builder.toString();
        } catch (Exception e) {
            handleError(response, e);
        } finally {
            IoUtils.disconnect(conn);
            IoUtils.closeQuietly(is);
        }
        return response;
    }

    /**
     * Looks up one header by the decoded name, lowercasing each key so the match ignores case. The
     * null key that HttpURLConnection uses for the status line is skipped. A value that fails to
     * parse moves the search on to the next entry. -1 means no usable length, and that value is
     * passed straight to the progress listener as the expected total.
     */
    private static long getContentLength(HttpURLConnection httpConnection) {
        String targetKey = NativeStringDecoder.decode(new byte[]{}, 158);
        for (Map.Entry<String, List<String>> entry : httpConnection.getHeaderFields().entrySet()) {
            if (entry.getKey() != null && targetKey.equals(entry.getKey().toLowerCase())) {
                try {
                    return Long.parseLong(entry.getValue().get(0));
                } catch (Throwable th) {
                }
            }
        }
        return -1;
    }

    public static HttpResponse doGet(String url, Map<String, String> headers) {
        return request(url, headers, true, true);
    }

    /**
     * Builds a form body in which each key is appended as given, followed by the decoded
     * separator, the URL-encoded value and another decoded separator. A null map sends no body,
     * and so does an empty map, because requestBody stays null and post then skips writing.
     */
    public static HttpResponse doPost(String url, Map<String, String> headers, Map<String, String> params) {
        String requestBody = null;
        if (params != null) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            StringBuilder somt = new StringBuilder();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String value = encode(entry.getValue());
                somt.append(entry.getKey()).append(DecryptStringKt.decryptString(new byte[]{}, 175))
                        .append(value).append(NativeStringDecoder.decode(new byte[]{}, 250));
            }
            // drop the trailing separator
            if (somt.length() > 0) {
                requestBody = somt.substring(0, somt.length() - 1);
            }
        }
        return post(url, headers, requestBody, false);
    }

    /**
     * Streams a URL's body and reports start, progress and end to the listener through
     * AdHttpResponseHelper. Unlike request and post it catches nothing, so an IOException
     * propagates after the finally block closes the streams and disconnects, and notifyResponseEnd
     * is then not called. It returns true whenever it finishes without throwing.
     */
    public static boolean downloadUrlToStream(String url, OutputStream outputStream, long bytesLimit, boolean useRange, AdHttpResponseListener listener) throws IOException {
        HttpURLConnection conn = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {

            conn = (HttpURLConnection) new URL(url).openConnection();
            ConnectionWrapper.wrapHttpURLConnection(conn);
            long total = 0;
            AdHttpResponseHelper.notifyResponseStart(listener);
            conn.setRequestProperty(NativeStringDecoder.decode(new byte[]{}, 157),
                    DecryptStringKt.decryptString(new byte[]{}, 221));
            // Allows 10 seconds to connect and 120 seconds per read, far longer than the 5-second
            // limits that post uses.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(120000);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            // useRange only chooses which of two decoded header pairs is sent; the read loops
            // below treat the body the same either way.
            if (useRange) {
                conn.setRequestProperty(DecryptStringKt.decryptString(new byte[]{}, 215),
                        NativeStringDecoder.decode(new byte[]{}, 15));
            } else {
                conn.setRequestProperty(NativeStringDecoder.decode(new byte[]{}, 213),
                        NativeStringDecoder.decode(new byte[]{}, 160));
            }
            conn.setRequestProperty(NativeStringDecoder.decode(new byte[]{}, 96),
                    DecryptStringKt.decryptString(new byte[]{}, 204));
            ConnectionConfigurator.configure(conn);
            // getHeaderFields sends the request, so every request property must be set before this
            // point; setting one on the connected connection afterwards throws
            // IllegalStateException.
            long contentLength = getContentLength(conn);
            in = new BufferedInputStream(conn.getInputStream());
            byte[] buffer = new byte[1024];
            int n = 0;
            // bytesLimit picks the mode: a positive value only reads, a negative value copies to
            // outputStream, and 0 runs neither loop. With 0 the body is never read, yet listener
            // start and end are still reported and true is returned.
            if (bytesLimit > 0) {
                // read without writing until more than bytesLimit bytes have arrived
                while ((n = in.read(buffer)) != -1) {
                    total += (long) n;
                    AdHttpResponseHelper.notifyResponseProgress(listener, total, contentLength);
                    // The check comes after the progress call, so reading goes past the limit
                    // before it stops: with a limit of 2048 and full 1024-byte reads, totals 1024
                    // and 2048 continue and the loop breaks at 3072.
                    if (total > bytesLimit) {
                        break;
                    }
                }
            } else if (bytesLimit < 0) {
                // copy the whole body until the listener asks to stop
                if (outputStream != null) {
                    out = new BufferedOutputStream(outputStream);
                }
                while ((n = in.read(buffer)) != -1) {
                    if (out != null) {
                        out.write(buffer, 0, n);
                    }
                    total += (long) n;
                    // A true return from the listener helper stops the copy early; bytes already
                    // written are still flushed below.
                    if (AdHttpResponseHelper.notifyResponseProgress(listener, total, contentLength)) {
                        break;
                    }
                }
                if (out != null) {
                    out.flush();
                }
            }
            AdHttpResponseHelper.notifyResponseEnd(listener);
            return true;
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Null and empty values both become an empty string without calling URLEncoder. If the decoded
     * charset name is unsupported, the error is logged and the value is also sent as empty.
     */
    private static String encode(String val) {
        if (TextUtils.isEmpty(val)) {
            return "";
        }
        try {
            return URLEncoder.encode(val, NativeStringDecoder.decode(new byte[]{}, 22));
        } catch (UnsupportedEncodingException e) {
            Logger2.printStackTrace(e);
            return "";
        }
    }

    /**
     * A null JSON object leaves the body null, so post sends the request without writing a body.
     * Otherwise the object's toString text is sent with the JSON content-type flag set.
     */
    public static HttpResponse doPost(String url, Map<String, String> headers, JSONObject jsonObject) {
        String requestBody = null;
        if (jsonObject != null) {
            requestBody = jsonObject.toString();
        }
        return post(url, headers, requestBody, true);
    }

    /**
     * Does nothing when either argument is null. setRequestProperty replaces an existing value, so
     * a header applied here overrides an earlier one with the same name.
     */
    private static void applyHeaders(HttpURLConnection conn, Map<String, String> headers) {
        if (headers != null && conn != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(),entry.getValue());
            }
        }
    }

    /**
     * Reads the body only for status 200. Any other status is still stored in code and httpCode,
     * but content is left as HttpResponse initialises it.
     */
    private static HttpResponse post(String str, Map<String, String> headers, String postJson, boolean isJsonContentType) {
        OutputStream out = null;
        HttpURLConnection conn = null;
        HttpResponse response = new HttpResponse();
        try {
            conn = (HttpURLConnection) new URL(str).openConnection();
            ConnectionWrapper.wrapHttpURLConnection(conn);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod(NativeStringDecoder.decode(new byte[]{}, 140));
            // The flag selects one of two decoded header pairs. Caller headers can override that
            // pair if they share its name, because applyHeaders runs afterwards.
            if (isJsonContentType) {
                conn.setRequestProperty(DecryptStringKt.decryptString(new byte[]{}, 93),
                        NativeStringDecoder.decode(new byte[]{}, 76));
            } else {
                conn.setRequestProperty(DecryptStringKt.decryptString(new byte[]{}, 35),
                        NativeStringDecoder.decode(new byte[]{}, 77));
            }
            ConnectionConfigurator.configure(conn);
            applyHeaders(conn, headers);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setUseCaches(false);
            // The body has to be written before getResponseCode, since that call completes the
            // request.
            conn.connect();
            if (!TextUtils.isEmpty(postJson)) {
                out = conn.getOutputStream();
                // getBytes uses the platform default charset; a null or empty body is never
                // written.
                out.write(postJson.getBytes());
                out.flush();
            }
            int responseCode = conn.getResponseCode();
            response.code = responseCode;
            response.httpCode = responseCode;
            if(responseCode == 200){
                response.content = readStream(conn.getInputStream());
            }
        } catch (Exception e) {
            handleError(response, e);
        } finally {
            IoUtils.disconnect(conn);
            IoUtils.closeQuietly(out);
        }
        return response;
    }

    /**
     * Fills in error fields on a response that may already be partly set. httpCode keeps a status
     * already received, or becomes -1 while code is still 0. For example, a failure while
     * connecting gives httpCode -1, while a read failure after status 500 keeps 500. code is then
     * replaced by a NetworkError code: the timeout code for SocketTimeoutException, otherwise the
     * unknown code, with the stack trace appended to content.
     */
    private static void handleError(@NonNull HttpResponse response, Exception e) {
        response.httpCode = response.code == 0 ? -1 : response.code;
        response.exception = e;
        if (e instanceof SocketTimeoutException) {
            NetworkError error = NetworkError.timeoutError;
            response.code = error.errorCode;
            response.content = error.msg;
        } else {
            response.code = NetworkError.unknownError.errorCode;
            response.content = NetworkError.unknownError.msg + DecryptStringKt.decryptString(new byte[]{}, 129)
                    + ThreadUtils.toStackTraceString(e);
        }
        if (FrameworkConfig.debugEnabled) {
            Logger2.printStackTraceOnly(e);
        }
    }

    /**
     * Reads the whole stream as text and closes it in every case. On IOException it logs and
     * returns null, which post stores as content.
     */
    private static String readStream(InputStream is) {
        try {
            String responseBody = StreamUtils.readText(is);
            return responseBody;
        } catch (IOException e) {
            Logger2.printStackTraceOnly(e);
        } finally {
            IoUtils.closeQuietly(is);
        }
        return null;
    }
}
