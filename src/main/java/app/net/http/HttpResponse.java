/*
 * Mutable result holder for a request: status code, raw body bytes, body text, duration and
 * message, each with a getter and setter. Its defaults describe a request that produced nothing:
 * code 500, empty text and message, null bytes, zero duration. ApiClient returns a bare instance
 * when a GET throws.
 */
package app.net.http;

import app.util.codec.ByteStringDecoder;

import com.lorrinor.nativecodec.NativeStringDecoder;

public class HttpResponse {

    /**
     * 500 is the default, so an instance the manager never fills in reads as a server error rather
     * than success.
     */
    public int code = 500;

    /**
     * Left null until setBody is called, unlike the string fields, which start empty.
     */
    public byte[] body;

    public String bodyText = "";

    public long duration = 0L;

    public String message = "";

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getMessage() {
        return message;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decodeString(new byte[]{}, 28) + bodyText + "'" +
                NativeStringDecoder.decodeString(new byte[]{}, 172) + code +
                NativeStringDecoder.decodeString(new byte[]{}, 96) + duration +
                NativeStringDecoder.decodeString(new byte[]{}, 41) + message +
                "'}";
    }
}
