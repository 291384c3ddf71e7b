/*
 * Sends one file plus optional text fields to a URL as a multipart HTTPS POST-style body and
 * reports the result through the nested callback interface. The upload method opens the connection
 * and applies the caller's headers before its own boundary header. It installs a socket factory
 * built from the platform's default trust manager, then writes the file part, one part per
 * non-null field, and a closing boundary. The response is read into one string: status 200 goes to
 * the one-argument callback and any other status to the two-argument one. Any exception is
 * reported as code -1, and the finally block disconnects the connection.
 */
package com.bytedance.sdk.openadsdk.g;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.playback.qv;

import app.util.codec.DecryptStringKt;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Uploads a file with extra form fields as a multipart request over HTTPS.
 */
public class vf_2 {

    /**
     * Builds an SSLContext whose only trust manager is the one passed in, so certificate checks
     * follow that manager; any failure is rethrown unchecked, and the upload method's catch turns
     * it into a -1 callback.
     */
    private static SSLSocketFactory vf(X509TrustManager mTrustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance(NativeStringDecoder.decodeString(new byte[]{}, 160));
            sslContext.init(null, new TrustManager[]{mTrustManager}, null);
            return sslContext.getSocketFactory();
        } catch (Throwable t) {
            throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 217), t);
        }

    }


    /**
     * @return the platform's default {@code X509TrustManager}, or {@code null} if it can't be obtained.
     */
    private static X509TrustManager vf() {
        // Initializing with a null KeyStore makes the factory use the platform's default trusted
        // certificates; anything other than exactly one X509 manager counts as an error, which is
        // logged and turned into the null return.
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException(NativeStringDecoder.decodeString(new byte[]{}, 143)
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (Throwable e) {
            n.s(NativeStringDecoder.decodeString(new byte[]{}, 228), e);
            return null;
        }
    }

    /**
     * The callback may be null, in which case results are only logged or dropped; settings become
     * request headers, and maps become extra form parts after the file.
     */
    public void vf(String strUrl, File file, Map<String, String> maps, vf callback, Map<String, String> settings) {
        HttpsURLConnection httpUrlConnection = null;
        DataOutputStream outputStream = null;
        try {
            httpUrlConnection = (HttpsURLConnection) new URL(strUrl).openConnection();
            // set the method
            httpUrlConnection.setRequestMethod(DecryptStringKt.decodeString(new byte[]{}, 134));
            // set the timeout configs
            httpUrlConnection.setReadTimeout(20000);
            // Both values are milliseconds: 10 s to establish the connection, and 20 s for each
            // blocking read set on the line above.
            httpUrlConnection.setConnectTimeout(10000);
            // set the config for I/0
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setUseCaches(false);

            // generate the boundary
            final String boundary = UUID.randomUUID().toString();

            // custom request headers
            if (settings != null) {
                // Caller headers go first, so the boundary header set after this loop replaces any
                // caller entry stored under the same key.
                for (Map.Entry<String, String> entry : settings.entrySet()) {
                    httpUrlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // The random UUID boundary is appended to this header value so the server splits the
            // body at the same marker the writes below use.
            httpUrlConnection.setRequestProperty(DecryptStringKt.decodeString(new byte[]{}, 220), DecryptStringKt.decodeString(new byte[]{}, 92) + boundary);
            // This must happen before connect(), because the factory is used during the TLS
            // handshake.
            httpUrlConnection.setSSLSocketFactory(vf(vf()));
            // build the post body
            httpUrlConnection.connect();
            outputStream = new DataOutputStream(httpUrlConnection.getOutputStream());
            // The file part header carries the boundary, the file's name and its length in bytes,
            // ahead of the raw file bytes streamed by the next call.
            outputStream.writeBytes(DecryptStringKt.decodeString(new byte[]{}, 104) + boundary + NativeStringDecoder.decodeString(new byte[]{}, 135) + file.getName() +
                    NativeStringDecoder.decodeString(new byte[]{}, 185) + file.length() + DecryptStringKt.decodeString(new byte[]{}, 254));
            outputStream.flush();
            // write the file data
            qv.vf(outputStream, file);
            // finish up write bytes
            outputStream.writeBytes(DecryptStringKt.decodeString(new byte[]{}, 155));
            // write the extra parameters
            if (maps != null) {
                for (Map.Entry<String, String> entry : maps.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (value != null && key != null) {
                        vf(outputStream, key, value, boundary);
                    }
                }
            }
            // The closing boundary ends the multipart body after the file part and all field
            // parts.
            outputStream.writeBytes(NativeStringDecoder.decodeString(new byte[]{}, 138) + boundary +
                    NativeStringDecoder.decodeString(new byte[]{}, 136));
            outputStream.flush();
            // Closing finishes the request body before the response is requested from the
            // connection.
            outputStream.close();
            // get the response from connection
            vf(httpUrlConnection, callback);
        } catch (Throwable t) {
            // Any failure lands here and is reported as code -1 with the exception message, which
            // may be null; this includes a malformed URL, a non-HTTPS URL failing the cast, or an
            // I/O error.
            n.s(NativeStringDecoder.decodeString(new byte[]{}, 128), t);
            if (callback != null) {
                callback.vf(-1, t.getMessage());
            }
        } finally {
            // Runs after both success and failure, releasing the connection.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
            qv.vf(outputStream);
        }
    }

    /**
     * Writes one text field as its own part: boundary, the key as the field name, value.length()
     * as the length, then the value itself.
     */
    private void vf(DataOutputStream outputStream, String key, String value, String boundary) throws IOException {
        outputStream.writeBytes(NativeStringDecoder.decodeString(new byte[]{}, 215) + boundary + NativeStringDecoder.decodeString(new byte[]{}, 179) + key +
                NativeStringDecoder.decodeString(new byte[]{}, 30) + value.length() + DecryptStringKt.decodeString(new byte[]{}, 185) + value +
                DecryptStringKt.decodeString(new byte[]{}, 146));
    }

    private void vf(HttpURLConnection urlConnection, vf callback) throws IOException {
        int responseCode = urlConnection.getResponseCode();
        // If this call throws, the IOException propagates to the upload method's catch, which
        // reports code -1.
        InputStream inputStream = urlConnection.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line = null;
        StringBuilder builder = new StringBuilder();
        // readLine strips line terminators, so a body of "a\nb" reaches the callback as "ab".
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        // Only exactly 200 counts as success; for example, 201 goes to the two-argument callback
        // with code 201.
        if (responseCode == 200) {
            if (callback != null) {
                callback.vf(builder.toString());
            }
        } else {
            if (callback != null) {
                callback.vf(responseCode, builder.toString());
            }
        }
    }

    /**
     * interface Upload callback
     */
    public interface vf {
        /**
         * Receives the response body when the status is 200.
         */
        void vf(String data);

        /**
         * Receives any other status with its body, or -1 with the exception message when the
         * upload throws.
         */
        void vf(int code, String data);
    }


}
