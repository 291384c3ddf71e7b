/*
 * Exposes a window of a file channel, given by a start offset and a length, as a BufferSource
 * whose reads are relative to that window. slice and subSlice narrow the window by adding their
 * offset to this slice's offset, so nested slices still address the same channel. read allocates a
 * heap buffer and fills it through readInto. readInto checks the range against size(), then moves
 * the shared channel's position and reads while holding a lock on the channel.
 */
package com.bytedance.sdk.component.panglearmor.apkinfo;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/** A {@link BufferSource} over a region of a {@link FileChannel}. */
public class FileChannelSlice implements BufferSource {
    /**
     * Shared by every slice derived from this one, which is why reads lock on it.
     */
    private final FileChannel channel;
    private final long offset;
    private final long length;

    /**
     * Both values must be non-negative. They are not checked against the channel's size here;
     * later reads are checked only against this slice's length.
     */
    public FileChannelSlice(FileChannel channel, long offset, long length) {
        if (offset < 0) {
            throw new IndexOutOfBoundsException(DecryptStringKt.decodeString(new byte[]{}, 125) + offset);
        }
        if (length < 0) {
            throw new IndexOutOfBoundsException(DecryptStringKt.decodeString(new byte[]{}, 24) + length);
        }
        this.channel = channel;
        this.offset = offset;
        this.length = length;
    }

    public FileChannelSlice subSlice(long offset, long length) {
        final long size = size();
        checkBounds(offset, length, size);
        // A request for the whole slice, such as subSlice(0, size()), returns this instance
        // instead of a new object.
        if (offset == 0 && length == size) {
            return this;
        } else {
            // Offsets add up: taking (10, 5) from a slice at offset 100 gives a slice at channel
            // offset 110 with length 5.
            return new FileChannelSlice(channel, this.offset + offset, length);
        }
    }

    @Override
    public BufferSource slice(long offset, long length) {
        return subSlice(offset, length);
    }

    @Override
    public long size() {
        if (length == -1) {
            try {
                return channel.size();
            } catch (IOException e) {
                return 0;
            }
        }
        return length;
    }

    /**
     * Copies exactly length bytes, starting at the slice-relative offset, into dst at its current
     * position, and advances that position.
     */
    public void readInto(long offset, int length, ByteBuffer dst) throws IOException {
        checkBounds(offset, length, size());

        if (length == 0) return;
        // Rejected before any read, so dst is never partly filled by a request it cannot hold.
        if (length > dst.remaining()) {
            throw new BufferOverflowException();
        }
        long remaining = length;
        long pos = this.offset + offset;
        // The limit is narrowed below so that the channel cannot read more than length bytes into
        // dst. The finally block restores it, even when a read throws.
        final int oldLimit = dst.limit();
        try {
            ((Buffer) dst).limit(dst.position() + length);
            // One channel read may return fewer bytes than requested, so reading repeats from the
            // advanced position until the count is met.
            while (remaining > 0) {
                // Positioning and reading must not be interleaved with other readers of the channel.
                synchronized (channel) {
                    channel.position(pos);
                    final int bytesRead = channel.read(dst);
                    pos += bytesRead;
                    remaining -= bytesRead;
                }
            }
        } finally {
            ((Buffer) dst).limit(oldLimit);
        }
    }

    @Override
    public ByteBuffer read(long offset, int length) throws IOException {
        // Checked here because ByteBuffer.allocate would otherwise throw IllegalArgumentException
        // for a negative size.
        if (length < 0) {
            throw new IndexOutOfBoundsException(DecryptStringKt.decodeString(new byte[]{}, 201) + length);
        }
        // After it is filled, the buffer is flipped, so callers read it from position zero up to
        // length.
        ByteBuffer buf = ByteBuffer.allocate(length);
        readInto(offset, length, buf);
        ((Buffer) buf).flip();
        return buf;
    }

    /**
     * Checks a range in this order: non-negative offset and length, offset within capacity, no
     * overflow of offset + length, and end within capacity. Offset equal to capacity with length
     * zero passes.
     */
    private static void checkBounds(long offset, long length, long capacity) {
        if (offset < 0) {
            throw new IndexOutOfBoundsException(NativeStringDecoder.decode(new byte[]{}, 102) + offset);
        }
        if (length < 0) {
            throw new IndexOutOfBoundsException(DecryptStringKt.decodeString(new byte[]{}, 207) + length);
        }
        if (offset > capacity) {
            throw new IndexOutOfBoundsException(DecryptStringKt.decodeString(new byte[]{}, 222) +
                    offset
                    + DecryptStringKt.decodeString(new byte[]{}, 51) + capacity
                    + DecryptStringKt.decodeString(new byte[]{}, 7));
        }
        final long endOffset;
        // If offset + length wraps past Long.MAX_VALUE, the sum turns negative and so less than
        // offset; this is caught before the end comparison.
        if ((endOffset = offset + length) < offset) {
            throw new IndexOutOfBoundsException(NativeStringDecoder.decode(new byte[]{}, 55) +
                    offset
                    + DecryptStringKt.decodeString(new byte[]{}, 3) + length
                    + NativeStringDecoder.decode(new byte[]{}, 136));
        }
        if (endOffset > capacity) {
            throw new IndexOutOfBoundsException(DecryptStringKt.decodeString(new byte[]{}, 206) + offset
                    + DecryptStringKt.decodeString(new byte[]{}, 147) + length
                    + NativeStringDecoder.decode(new byte[]{}, 121) + capacity
                    + DecryptStringKt.decodeString(new byte[]{}, 51));
        }
    }
}
