/*
 * Holds request settings as public fields: connect, read and write timeouts, each defaulting to
 * 60, and an insertion-ordered header map. The timeout setters return this so calls can be
 * chained, while the header methods edit or replace the map. ApiClient reads the headers when it
 * builds OkHttp Headers.
 */
package app.net.http;

import app.util.codec.ByteStringDecoder;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {

    public int connectTimeout = 60;

    /**
     * LinkedHashMap keeps headers in the order they were put, which is the order buildHeaders adds
     * them.
     */
    public Map<String, String> headers = new LinkedHashMap<>();

    public int readTimeout = 60;

    public int writeTimeout = 60;

    public HttpRequest() {
    }

    public HttpRequest setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    public HttpRequest setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public HttpRequest setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }
    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getHeader(String key) {
        return headers.get(key);
    }

    /**
     * Null is ignored and the current map is kept. Otherwise the caller's map object itself is
     * stored, so later edits to it also change this request's headers.
     */
    public void setHeaders(Map<String, String> headers) {
        if (headers != null) {
            this.headers = headers;
        }
    }

    /**
     * put replaces any earlier value for the same key, since the map holds one value per name.
     */
    public void putHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decodeString(new byte[]{}, 120) + connectTimeout +
                ByteStringDecoder.decodeString(new byte[]{}, 9) + headers +
                NativeStringDecoder.decodeString(new byte[]{}, 96) + readTimeout +
                NativeStringDecoder.decodeString(new byte[]{}, 90) + writeTimeout +
                "}";
    }
}
