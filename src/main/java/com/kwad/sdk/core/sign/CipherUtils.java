/*
 * Byte-array helpers for request and response bodies: gzip and gunzip over in-memory streams, and
 * symmetric encryption or decryption with a raw key through javax.crypto. RequestSigner compresses
 * and then encrypts outgoing data, and for responses it decrypts and then decompresses.
 */
package com.kwad.sdk.core.sign;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.kwad.sdk.crash.utils.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CipherUtils {

    /**
     * Used by decrypt to turn the key string into bytes.
     */
    public static final Charset UTF_8 = Charset.forName(NativeStringDecoder.decodeString(new byte[]{}, 214));

    /**
     * Any exception from key setup, cipher lookup or doFinal is turned into an empty array, so
     * callers receive zero bytes instead of an exception when the cipher step fails.
     */
    private static byte[] cipher(byte[] key, byte[] bReqData, int mode) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, NativeStringDecoder.decodeString(new byte[]{}, 45));
            Cipher cipher = Cipher.getInstance(DecryptStringKt.decodeString(new byte[]{}, 214));
            cipher.init(mode, secretKeySpec);
            return cipher.doFinal(bReqData);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * A failure while compressing propagates as IOException after both streams are closed; on
     * success the result is the complete gzip output, since gzipStream has already called finish.
     */
    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayInputStream input = null;
        ByteArrayOutputStream output = null;
        byte[] bRet = data;
        try {
            input = new ByteArrayInputStream(data);
            output = new ByteArrayOutputStream();
            gzipStream(input, output);
            bRet = output.toByteArray();
            output.flush();
        } finally {
            IoUtils.closeQuietly(output);
            IoUtils.closeQuietly(input);
        }

        return bRet;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. finish() writes the gzip trailer into
     * output before the caller reads the bytes; without it the compressed data would be cut short.
     */
    private static void gzipStream(InputStream input, OutputStream output) throws IOException {
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(output);
            byte[] buffer = new byte[1024];
            while (true) {
                int bytesRead = input.read(buffer, 0, 1024);
                if (bytesRead != -1) {
                    gzip.write(buffer, 0, bytesRead);
                } else {
                    gzip.finish();
                    gzip.flush();
                    return;
                }
            }
        } finally {
            IoUtils.closeQuietly(gzip);
        }
    }

    /**
     * The key bytes are used as given, while decrypt takes a String and encodes it with UTF_8
     * first.
     */
    public static byte[] encrypt(byte[] key, byte[] reqData) {
        return cipher(key, reqData, Cipher.ENCRYPT_MODE);
    }

    /**
     * GZIPInputStream reads the gzip header when it is constructed, so input that is empty or not
     * in gzip format fails with an IOException that reaches gunzip's caller.
     */
    private static void gunzipStream(InputStream input, OutputStream output) throws IOException {
        GZIPInputStream gunzip = null;
        try {
            gunzip = new GZIPInputStream(input);
            byte[] buffer = new byte[1024];
            while (true) {
                int bytesRead = gunzip.read(buffer, 0, 1024);
                if (bytesRead != -1) {
                    output.write(buffer, 0, bytesRead);
                } else {
                    return;
                }
            }
        } finally {
            IoUtils.closeQuietly(gunzip);
        }
    }

    public static byte[] decrypt(String cryptoKey, byte[] bData) {
        return cipher(cryptoKey.getBytes(UTF_8), bData, Cipher.DECRYPT_MODE);
    }

    /**
     * Throws IOException for data that is not valid gzip, including the empty array cipher returns
     * when decryption fails.
     */
    public static byte[] gunzip(byte[] data) throws IOException {
        ByteArrayOutputStream output = null;
        ByteArrayInputStream input = null;
        byte[] bRet = data;
        try {
            input = new ByteArrayInputStream(data);
            output = new ByteArrayOutputStream();
            gunzipStream(input, output);
            bRet = output.toByteArray();
            output.flush();
        } finally {
            IoUtils.closeQuietly(output);
            IoUtils.closeQuietly(input);
        }

        return bRet;
    }
}
