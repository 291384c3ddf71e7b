/*
 * Static helpers for filling a byte array from an InputStream. readBytes loops until it has the
 * requested count or reaches end of stream, and returns what it got. readExactly and readFully
 * check their arguments and turn a short read into an EOFException.
 */
package com.bytedance.pangle.res.table;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class StreamUtils {

    /**
     * read is called repeatedly because one call may return fewer bytes than asked for. The loop
     * stops early at -1, so the result can be less than length. Example: length 10 on a stream
     * holding 6 bytes returns 6.
     */
    public static int readBytes(InputStream inputStream, byte[] dst, int offset, int length) throws IOException {
        checkNotNull(inputStream);
        checkNotNull(dst);
        if (length < 0) {
            throw new IndexOutOfBoundsException(String.format(NativeStringDecoder.decodeString(new byte[]{}, 195), length));
        }
        // offset + length is computed in int. checkRange rejects a negative offset and an end past
        // dst.length.
        checkRange(offset, offset + length, dst.length);

        int totalBytesRead = 0;
        while (totalBytesRead < length) {
            int bytesRead = inputStream
                    .read(dst, offset + totalBytesRead, length - totalBytesRead);
            if (bytesRead == -1) {
                break;
            }
            totalBytesRead += bytesRead;
        }
        return totalBytesRead;
    }

    public static <T> T checkNotNull(T obj) {
        return Objects.requireNonNull(obj);
    }

    public static void readFully(InputStream inputStream, byte[] data) throws IOException {
        readExactly(inputStream, data, 0, data.length);
    }

    public static void readExactly(InputStream inputStream, byte[] buf, int offset, int length) throws IOException {
        int bytesRead = readBytes(inputStream, buf, offset, length);
        if (bytesRead != length) {
            throw new EOFException(NativeStringDecoder.decodeString(new byte[]{}, 144) + bytesRead + NativeStringDecoder
                    .decodeString(new byte[]{}, 44) + length + NativeStringDecoder.decodeString(new byte[]{}, 84));
        }
    }

    /**
     * The range is valid when 0 <= start <= end <= length. The exception message joins the three
     * values with no separator.
     */
    public static void checkRange(int start, int end, int length) {
        if (start < 0 || end < start || end > length) {
            throw new IndexOutOfBoundsException("" + start + end + length);
        }
    }
}
