/*
 * Compresses bytes to gzip and decompresses gzip to a UTF-8 string, copying through a 4096-byte
 * buffer in both directions. Each method returns null on failure instead of throwing.
 */
package com.bytedance.sdk.openadsdk.core.k;

import app.util.codec.DecryptStringKt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class n {
    /**
     * Returns null for null or empty input, for data that is not gzip, or on any read error.
     * result is set only after the whole stream is read, so partial output is discarded.
     */
    public static String s(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ByteArrayInputStream source = new ByteArrayInputStream(data);
        GZIPInputStream gzipStream = null;
        String result = null;
        try {
            gzipStream = new GZIPInputStream(source);
            byte[] buffer = new byte[4096];

            int len;
            // read returns -1 at end of stream, and a zero-length read writes nothing.
            while ((len = gzipStream.read(buffer)) >= 0) {
                stream.write(buffer, 0, len);
            }
            result = new String(stream.toByteArray(), StandardCharsets.UTF_8);
        } catch (Throwable error) {
            com.bytedance.sdk.component.utils.n.qv(DecryptStringKt.decodeString(new byte[]{-44,-12,31,34,-59,-11,-6,-82,52,-107,-71,36,-19,-13,103,26}, 54),error.getMessage());
        } finally {
            // The byte-array streams' close has no effect, so only the gzip close can throw here.
            try {
                source.close();
                stream.close();
                if (gzipStream != null) {
                    gzipStream.close();
                }
            } catch (Throwable error) {
                com.bytedance.sdk.component.utils.n.vf(error);
            }
        }
        return result;
    }

    /**
     * Null data throws inside the try and yields null. Empty data skips the loop but still
     * produces a valid gzip stream containing only a header and trailer, which s() decodes to "".
     */
    public static byte[] vf(byte[] data) {
        byte[] result = null;

        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            byte[] buf = new byte[4096];
            int len;
            while ((len = bis.read(buf, 0, buf.length)) > 0) {
                gzip.write(buf, 0, len);
            }
            // close must come before toByteArray because GZIPOutputStream writes its CRC and
            // length trailer only on finish or close; reading earlier gives a truncated stream.
            gzip.close();
            bis.close();
            result = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        }

        return result;
    }

}
