/*
 * Pulls a text comment out of the tail of an APK file. readComment first uses matchesSignature to
 * check that the file ends with the bytes held in endSignature. It then reads the two-byte length
 * just before them with readLeShort and reads that many bytes ending just before the length field.
 * A tail that does not match, or a length that is not positive, gives an empty string, while any
 * exception gives null.
 */
package com.bytedance.hume.readapk.comment;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.DataInput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a comment stored right before a trailing signature at the end of an APK file;
 * the comment length is a little-endian short placed just before the signature.
 */
public class ApkCommentReader {
    public static final byte[] endSignature = {};

    public static String readComment(File apk) {
        RandomAccessFile apkf = null;
        String comment = null;

        String result;
        try {
            apkf = new RandomAccessFile(apk, NativeStringDecoder.decodeString(new byte[]{}, 73));
            long length = apkf.length();
            // This local buffer shadows the static field and is sized to it, so the tail read
            // fills exactly as many bytes as the signature holds.
            byte[] endSignature = new byte[ApkCommentReader.endSignature.length];
            // If the file is shorter than the signature, the seek offset is negative, and
            // RandomAccessFile.seek throws an IOException that the catch below handles.
            apkf.seek(length - (long) endSignature.length);
            apkf.readFully(endSignature);
            if (!matchesSignature(endSignature)) {
                return "";
            }

            // The two-byte length field sits directly before the signature.
            apkf.seek(length - (long) endSignature.length - 2L);
            short commentLength = readLeShort(apkf);
            // The value is a signed short, so any length above 32767 reads as negative and is
            // treated as no comment.
            if (commentLength <= 0) {
                return "";
            }

            // After readLeShort the pointer is at the start of the signature. For example, with a
            // 100-byte file, a 4-byte signature and a length of 10, the pointer is at 96, the seek
            // goes to 84, and the read covers bytes 84 to 93.
            apkf.seek(apkf.getFilePointer() - (long) commentLength - 2L);
            byte[] commentBytes = new byte[commentLength];
            apkf.readFully(commentBytes);
            comment = new String(commentBytes, NativeStringDecoder.decodeString(new byte[]{}, 156));
            result = comment;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Nothing can throw after comment is assigned, so comment is still null in every catch
            // and all failures return null.
            return comment;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return comment;
        } catch (IOException e) {
            e.printStackTrace();
            return comment;
        } catch (Exception e) {
            e.printStackTrace();
            return comment;
        } finally {
            // A failure to close is only printed and does not change the value returned.
            try {
                if (apkf != null) {
                    apkf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return result;
    }

    private static short readLeShort(DataInput in) throws IOException {
        byte[] bytes = new byte[2];
        in.readFully(bytes);
        // The low byte comes first, so the bytes 0x0A, 0x00 give 10.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    private static boolean matchesSignature(byte[] rawBytes) {
        // A buffer of a different length is rejected at once; otherwise the bytes are compared one
        // by one and the first difference returns false.
        if (rawBytes.length != endSignature.length) {
            return false;
        } else {
            for (int i = 0; i < endSignature.length; ++i) {
                if (rawBytes[i] != endSignature[i]) {
                    return false;
                }
            }

            return true;
        }
    }
}
