package com.bytedance.sdk.component.cache.disk;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class BufferedLineReader implements Closeable {

    private final InputStream inputStream;
    private final Charset charset;


    private byte[] buffer;
    private int bufferPos;
    private int bufferLength;

    public BufferedLineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    private void fill() throws IOException {
        int read = inputStream.read(this.buffer, 0, this.buffer.length);
        if (read == -1) {
            throw new EOFException();
        }
        this.bufferPos = 0;
        this.bufferLength = read;
    }

    public static Charset getCharset(BufferedLineReader reader) {
        return reader.charset;
    }

    /**
     * Closes the reader, by closing the underlying byte stream wrapped in the constructor. Calls
     * thereafter to {@link #readLine} will raise an {@link IOException}. Calling {@code close()}
     * after close is a no-op.
     */
    @Override
    public void close() throws IOException {
        synchronized (inputStream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.inputStream.close();
            }
        }
    }


    /**
     * @return true if there are no more lines in the stream.
     */
    public boolean isEndOfStream() {
        return this.bufferLength == -1;
    }


    public BufferedLineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw null;
        } else if (capacity < 0) {
            throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 151));
        } else if (!charset.equals(FileUtils.DEFAULT_CHARSET)) {
            throw new IllegalArgumentException(DecryptStringKt.decryptString(new byte[]{}, 207));
        } else {
            this.inputStream = inputStream;
            this.charset = charset;
            this.buffer = new byte[capacity];
        }

    }


    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for underlying {@code InputStream} errors.
     */
    public String readLine() throws IOException {

        /*
         * Read the next line. This is tricky because we want to treat both \n
         * and \r\n as line terminators.
         */
        synchronized (inputStream) {

            if (this.buffer == null) {
                throw new IOException(DecryptStringKt.decryptString(new byte[]{}, 83));
            }

            if (this.bufferPos >= this.bufferLength) {
                this.fill();
            }

            for (int end = this.bufferPos; end != this.bufferLength; ++end) {
                if (this.buffer[end] == 10) {
                    int lineEnd = end != this.bufferPos && this.buffer[end - 1] == 13 ? end - 1 : end;
                    String res = new String(this.buffer, this.bufferPos, lineEnd - this.bufferPos, this.charset.name());
                    this.bufferPos = end + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(this.bufferLength - this.bufferPos + 80) {
                @Override
                public String toString() {
                    int length = this.count;
                    if (length > 0 && this.buf[this.count - 1] == 13) {
                        length = this.count - 1;
                    }
                    try {
                        return new String(this.buf, 0, length, getCharset(BufferedLineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(this.buffer, this.bufferPos, this.bufferLength - this.bufferPos);
                this.bufferLength = -1;
                this.fill();

                for (int end = this.bufferPos; end != this.bufferLength; ++end) {
                    if (this.buffer[end] == 10) {
                        if (end != this.bufferPos) {
                            out.write(this.buffer, this.bufferPos, end - this.bufferPos);
                        }

                        this.bufferPos = end + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

}
