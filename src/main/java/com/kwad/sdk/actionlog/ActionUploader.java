/*
 * Sends one batch of records to the report URL in a single HTTP request and reports success
 * through a callback. upload attaches the records and a timestamp to the base body, encodes it
 * (raw JSON in plain mode, otherwise wrapped with SDK version, app id and encoded content, then
 * signed against the headers) and posts it. failCount is static state shared by every call: each
 * failure path raises it, and only a server reply with code 1 resets it and runs the callback.
 */
package com.kwad.sdk.actionlog;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ActionUploader {
    private static int failCount;

    @WorkerThread
    public static void upload(final List<ActionRecord> actionRecords,
                              final UploadCallback callback) {
        // 失败的次数太多了，本地不再尝试上传
        if (failCount > 10) {
            // The counter is reset only inside doPost, so once it passes 10 no request is made
            // again in this process and the callback never runs, leaving records cached.
            SdkUtils.logError(NativeStringDecoder.decodeString(new byte[]{}, 209),
                    NativeStringDecoder.decodeString(new byte[]{}, 39));
            return;
        }
        final SdkInfo sdkInfo = ConfigManager.getInstance().getSdkInfo();

        // The same headers map is handed to encodeRequest and then to doPost, so encoding must
        // happen before posting for the signing step to see those headers.
        Map<String, String> headers = sdkInfo.getRequestHeader();
        JSONObject params = sdkInfo.getBaseBody();
        JsonUtils.putValue(params, NativeStringDecoder.decodeString(new byte[]{}, 145), actionRecords);
        JsonUtils.putValue(params, NativeStringDecoder.decodeString(new byte[]{}, 1), System.currentTimeMillis());

        String content = encodeRequest(headers, params);
        doPost(sdkInfo.getReportUrl(), headers, content, callback);
    }

    /**
     * Returns the serialized outer object whose content field holds the encoded inner JSON; the
     * signing call receives that same string, so the object must not change between signing and
     * returning.
     */
    private static String buildRequestBody(Map<String, String> headerMap, String content) {
        final SdkInfo sdkInfo = ConfigManager.getInstance().getSdkInfo();
        JSONObject realParams = new JSONObject();
        JsonUtils.putValue(realParams, DecryptStringKt.decodeString(new byte[]{}, 2),
                sdkInfo.getSdkVersion());
        JsonUtils.putValue(realParams, NativeStringDecoder.decodeString(new byte[]{}, 119), sdkInfo.getAppId());
        JsonUtils.putValue(realParams, NativeStringDecoder.decodeString(new byte[]{}, 235),
                RequestCodec.encode(content));

        RequestCodec.applySignature(sdkInfo.getReportUrl(), headerMap, realParams.toString());

        return realParams.toString();
    }

    /**
     * Both readers are closed here and readAll closes the buffered one too, so each close must
     * tolerate an already-closed reader.
     */
    private static String readStream(InputStream inputStream) throws IOException {
        BufferedReader reader = null;
        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputReader, 1024);
            return readAll(reader);
        } finally {
            SdkUtils.closeQuietly(reader);
            SdkUtils.closeQuietly(inputReader);
        }
    }

    /**
     * @param headerMap 请求头
     * @param params    请求body
     */
    private static String encodeRequest(Map<String, String> headerMap, JSONObject params) {
        String encodeBody;
        // Plain mode skips wrapping and signing entirely, leaving the headers exactly as SdkInfo
        // supplied them.
        if (ConfigManager.getInstance().getSdkInfo().isPlainMode()) {
            String reqBody = params.toString();
            encodeBody = reqBody;
        } else {
            encodeBody = buildRequestBody(headerMap, params.toString());
        }
        return encodeBody;
    }

    private static void doPost(String urlStr, Map<String, String> headers, String content,
                               UploadCallback callback) {
        HttpURLConnection connection = null;
        OutputStream outputStream = null;

        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true); //允许输入流，即允许下载
            connection.setDoOutput(true); //允许输出流，即允许上传
            connection.setRequestMethod(NativeStringDecoder.decodeString(new byte[]{}, 131));
            connection.setRequestProperty(DecryptStringKt.decodeString(new byte[]{}, 41),
                    DecryptStringKt.decodeString(new byte[]{}, 63));
            // Connect gives up after 10 seconds and reading after 30; either timeout throws into
            // the catch block and counts as a failure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setUseCaches(false);
            applyHeaders(connection, headers);

            connection.connect();

            // An empty or null body is never written, so the request is sent with no payload.
            if (!TextUtils.isEmpty(content)) {
                outputStream = connection.getOutputStream();
                // Uses the platform default charset, which is UTF-8 on Android.
                outputStream.write(content.getBytes());
                outputStream.flush();
            }

            //check response
            int responseCode = connection.getResponseCode();
            // Any status other than 200 counts as a failure without reading the response body.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String result = readStreamQuietly(connection.getInputStream());
                new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 13)).append(result);
                SdkUtils.logInfo();

                // readStreamQuietly returns null on a read error, and isEmpty treats null as
                // empty, so that case also counts as a failure.
                if (!TextUtils.isEmpty(result)) {
                    JSONObject ret = new JSONObject(result);
                    // optInt yields 0 when the key is missing, so a reply without the field is
                    // treated as a failure; non-JSON text throws and lands in the catch block.
                    int code = ret.optInt(NativeStringDecoder.decodeString(new byte[]{}, 221));
                    if (code == 1) {
                        //成功了
                        failCount = 0;
                        // The callback runs inside the try, so an exception it throws is caught
                        // below and leaves failCount at 1 right after the reset.
                        callback.onSuccess();
                    } else {
                        failCount++;
                        new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 179)).append(code);
                        SdkUtils.logInfo();
                    }
                } else {
                    failCount++;
                    SdkUtils.logInfo();
                    // 可能返回数据为空，之类的情况
                }

            } else {
                failCount++;
                new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 42)).append(responseCode);
                SdkUtils.logInfo();
            }
        } catch (Exception e) {
            failCount++;
            SdkUtils.logException();
        } finally {
            // Runs on every path, including early exceptions where connection or outputStream is
            // still null.
            SdkUtils.disconnectQuietly(connection);
            SdkUtils.closeQuietly(outputStream);
        }
    }

    private static void applyHeaders(HttpURLConnection connection, Map<String, String> headers) {
        // With no headers only the fixed content-type property set in doPost is sent.
        if (headers == null || connection == null) {
            return;
        }

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // setRequestProperty replaces an earlier value under the same key, so a map entry can
            // override the property set at the top of doPost.
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    private static String readAll(Reader rd) throws IOException {
        StringWriter writer = new StringWriter();
        try {
            writer = new StringWriter();
            char[] buffer = new char[1024];
            // Copies in 1024-char chunks until read returns -1, so the whole response is held in
            // memory.
            for (int n; (n = rd.read(buffer)) != -1; ) {
                writer.write(buffer, 0, n);
            }
            return writer.toString();
        } finally {
            SdkUtils.closeQuietly(rd);
            SdkUtils.closeQuietly(writer);
        }
    }

    /**
     * Turns read errors into a null result after logging, and always closes the stream.
     */
    private static String readStreamQuietly(InputStream inputStream) {
        try {
            return readStream(inputStream);
        } catch (IOException e) {
            SdkUtils.logException();
        } finally {
            SdkUtils.closeQuietly(inputStream);
        }
        return null;
    }

    /**
     * There is no failure method; a caller learns of a failed upload only because its records
     * remain in the cache.
     */
    public interface UploadCallback {
        void onSuccess();
    }
}
