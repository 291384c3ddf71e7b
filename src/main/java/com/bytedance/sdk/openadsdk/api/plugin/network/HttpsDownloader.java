/*
 * Fetches data over HTTPS through one shared instance: download saves a response body to a file,
 * and sendRequest returns a response body as a string. Each call first builds an SSL socket
 * factory from getTrustManager through createSocketFactory and installs it as the process-wide
 * default. It then opens the connection with a five-second connect timeout and a shared hostname
 * verifier. download hands a 200 response to writeToFile and reports results to the listener as
 * integer codes. sendRequest decodes a 2xx body with the charset chosen by parseCharset, or
 * returns null.
 */
package com.bytedance.sdk.openadsdk.api.plugin.network;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.ExceptionReporter;
import app.util.codec.StringDecoder;

import app.util.codec.text.TextDecoder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsDownloader {
    /**
     * Passing a null KeyStore makes the factory use the platform's default trust store. Exactly
     * one X509TrustManager is required; any other result throws IllegalStateException listing what
     * was found, and security errors are rethrown as IOException.
     */
    private X509TrustManager getTrustManager() throws IOException {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore)null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException(TextDecoder.decode(new byte[]{}, 129) + Arrays.toString(trustManagers));
            }
            return (X509TrustManager)trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 130), e);
        }
    }

    /**
     * Delegates to the holder class, whose static field the JVM creates once, on first use.
     */
    public static HttpsDownloader getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {

        private static final HttpsDownloader INSTANCE = new HttpsDownloader();

        public static HttpsDownloader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private, so the holder's field is the only instance.
     */
    private HttpsDownloader() {

    }

    /**
     * Listener codes: 0 with the saved path on success, 1 with the exception message on failure, 2
     * if disconnecting throws. writeToFile sends 3 itself when writing fails.
     */
    public void download(String urlStr, final String dir , final String fileName , EventListener iEventListener) {
        HttpsURLConnection urlConnection = null;
        try {
            URL url = new URL(urlStr);
            // setDefaultSSLSocketFactory changes the default for every HttpsURLConnection opened
            // later in the process, not just this one.
            HttpsURLConnection.setDefaultSSLSocketFactory(createSocketFactory(getTrustManager()));
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setHostnameVerifier(HostnameVerifierHolder.VERIFIER);
            urlConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 180));
            // getResponseCode sends the request. Any status other than 200 ends the method without
            // an event to the listener.
            int code = urlConnection.getResponseCode();
            if (code == HttpsURLConnection.HTTP_OK) {
                boolean success = writeToFile(urlConnection.getInputStream(), dir, fileName, iEventListener);
                if (success) {
                    // The path is dir, a decoded separator, then fileName.
                    iEventListener.onEvent(0, new DownloadEvent(dir + StringDecoder.decode(new byte[]{}, 226) + fileName));
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e);
            // The message may be null, for instance for exceptions created without one.
            iEventListener.onEvent(1, new DownloadEvent(e.getMessage()));
        } finally {
            try {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception ex) {
                iEventListener.onEvent(2, new DownloadEvent(ex.getMessage()));
            }
        }
    }

    /**
     * Returns false on a null stream, when the directory cannot be created, or after an exception,
     * which is reported as code 3. mkdirs also creates missing parent directories.
     * FileOutputStream is not in append mode, so an existing file is replaced.
     */
    public boolean writeToFile(InputStream origin , String dir , String fileName , EventListener iEventListener) {
        if (origin == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(dir);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return false;
                }
            }
            File realFile = new File(file , fileName);
            fileOutputStream = new FileOutputStream(realFile);
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buffers = new byte[1024];
            int byteCount;
            while ((byteCount = origin.read(buffers)) != -1) {
                fileOutputStream.write(buffers, 0, byteCount);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            // Cleared so the finally block does not close the file stream a second time.
            fileOutputStream = null;
            origin.close();
            return true;
        } catch (Exception e) {
            iEventListener.onEvent(3, new DownloadEvent(e.getMessage()));
            ExceptionReporter.logError(TextDecoder.decode(new byte[]{}, 137), TextDecoder.decode(new byte[]{}, 221), e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    //ignore
                }
            }
            if (origin != null) {
                try {
                    origin.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }

        return false;
    }

    /**
     * A body is written only when needBody is true and data is non-null and non-empty.
     * Fixed-length streaming sends data.length as the content length. Returns null for a non-2xx
     * status or any exception.
     */
    public String sendRequest(boolean needBody , String reqUrl , byte[] data) {
        HttpsURLConnection urlConnection = null;
        try {
            URL url = new URL(reqUrl);
            HttpsURLConnection.setDefaultSSLSocketFactory(createSocketFactory(getTrustManager()));
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setHostnameVerifier(HostnameVerifierHolder.VERIFIER);
            if (needBody && data != null && data.length != 0) {
                urlConnection.setDoOutput(true);
                urlConnection.setFixedLengthStreamingMode(data.length);
                OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
                out.write(data);
                out.flush();
                out.close();
                urlConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 54));
            } else {
                urlConnection.setRequestMethod(TextDecoder.decode(new byte[]{}, 93));
            }
            int responseCode = urlConnection.getResponseCode();
            // For example, 204 passes this check, while 301 or 404 returns null.
            if (responseCode < 200 || responseCode >= 300) {
                return null;
            }
            // The charset comes from a response header; the decoded default is used when that
            // header is absent or has no matching parameter.
            String charset = parseCharset(urlConnection.getHeaderField(StringDecoder.decode(new byte[]{}, 112)), StringDecoder.decode(new byte[]{}, 140));
            InputStream in = urlConnection.getInputStream();
            byte[] buf = readStream(in, 1024);
            return new String(buf, charset);
        } catch (Exception e) {
            ExceptionReporter.reportException(e);
        } finally {
            try {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * Reads the whole stream into memory and closes it. A capacity of zero or less becomes a
     * one-byte buffer. A null stream gives null.
     */
    private static byte[] readStream(InputStream in, int capacity) throws IOException {
        if (in == null) {
            return null;
        }
        if (capacity <= 0) {
            capacity = 1;
        }
        ByteArrayOutputStream byteBuf = new ByteArrayOutputStream();
        byte[] buf = new byte[capacity];
        while (true) {
            int size = in.read(buf);
            if (size == -1) {
                break;
            }
            byteBuf.write(buf, 0, size);
        }
        byteBuf.close();
        in.close();
        return byteBuf.toByteArray();
    }

    /**
     * Element 0 of the split header is skipped. Each later element is trimmed and split again, and
     * only pieces that yield exactly two parts are checked. The value of the first piece whose key
     * matches is returned unchanged.
     */
    private static String parseCharset(String contentTypeVal, String defaultCharset) {
        if (contentTypeVal != null) {
            String[] params = contentTypeVal.split(StringDecoder.decode(new byte[]{}, 42), 0);
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split(TextDecoder.decode(new byte[]{}, 127), 0);
                if (pair.length == 2 && pair[0].equals(TextDecoder.decode(new byte[]{}, 24))) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    /**
     * Null key managers mean no client certificate is offered, and a null SecureRandom uses the
     * default random source.
     */
    private SSLSocketFactory createSocketFactory(X509TrustManager xtm) throws IOException {
        try {
            SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, 51));
            sslContext.init(null, new TrustManager[]{xtm}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException(TextDecoder.decode(new byte[]{}, 158), e);
        }
    }
}
