/*
 * Wraps an HttpURLConnection response as a body object that offers the content type, the raw
 * stream, the full bytes, the text and the declared length. The connection's input stream is
 * wrapped once, together with the connection, in s. Every reader consumes that same stream, so
 * only one of m(), qv() and s() gives the full body. s() closes the stream and disconnects when it
 * finishes, while qv() leaves both open.
 */
package com.bytedance.sdk.component.s.vf.vf.s;

import com.bytedance.sdk.component.http.b;
import com.bytedance.sdk.component.http.kk;

import app.util.codec.DecryptStringKt;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class uv extends kk {
    public HttpURLConnection vf;
    public InputStream s;

    /**
     * The input stream is opened here, so an IOException from getInputStream, such as one caused
     * by an error status, reaches the caller of the constructor.
     */
    public uv(HttpURLConnection connection) throws IOException {
        this.vf = connection;
        this.s = new cy(connection.getInputStream(), connection);
    }

    @Override
    public void close() {
        try {
            // The stream is closed before disconnecting. If close throws, disconnect is skipped.
            s.close();
            vf.disconnect();
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public b cy() {
        // Returns null when the server sent no Content-Type header.
        if (vf.getContentType() != null) {
            return b.vf(vf.getContentType());
        }
        return null;
    }

    @Override
    public InputStream m() {
        return s;
    }

    @Override
    public byte[] qv() {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // Reads in 1024-byte chunks until -1. For example, a 2500-byte body takes reads of
            // 1024, 1024 and 452. Any exception discards what was read and returns an empty array.
            byte[] buffer = new byte[1024];
            int len;
            byteArrayOutputStream = new ByteArrayOutputStream();
            while ((len = s.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public String s() {
        try {
            // InputStreamReader here uses the platform default charset. readLine strips line
            // terminators, and each line is followed by a fixed suffix. On any exception the
            // result is an empty string and close() is not reached.
            BufferedReader reader = new BufferedReader(new InputStreamReader(s));

            StringBuffer buffer = new StringBuffer();

            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line + DecryptStringKt.decodeString(new byte[]{}, 53));
            }

            String response = buffer.toString();
            close();
            return response;
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public long vf() {
        try {
            // HttpURLConnection reports -1 when the length is unknown; an exception yields 0
            // instead.
            return vf.getContentLength();
        } catch (Exception e) {
        }
        return 0;
    }
}
