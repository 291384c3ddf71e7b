/*
 * Splits a byte stream into lines ended by LF, dropping a CR just before it, through an 8192-byte
 * buffer refilled from the stream; pos and end bound the unread bytes. readLine first looks for a
 * line lying wholly inside the buffer and otherwise copies buffered bytes into a growing output
 * stream across refills. readLine and close both lock on the stream, and close nulls the buffer so
 * later reads throw. If the stream ends before a final LF, readLine throws EOFException rather
 * than returning the unterminated tail.
 */
package com.kwad.sdk.core.diskcache.stream;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;
import com.kwad.sdk.crash.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
  private final InputStream in;
  private final Charset charset;
  private byte[] buf;
  private int pos;
  private int end;

  public LineReader(InputStream in, Charset charset) {
    this(in, 8192, charset);
  }

  private LineReader(InputStream in, int capacity, Charset charset) {
    if (in == null || charset == null) {
      throw null;
    } else if (!charset.equals(com.kwad.sdk.crash.utils.Charsets.US_ASCII)) {
      throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[0], 127));
    } else {
      this.in = in;
      this.charset = charset;
      this.buf = new byte[8192];
    }
  }

  /**
   * Overwrites the buffer wholesale, so the bytes from pos to end must already be consumed; end of
   * stream throws EOFException instead of leaving an empty buffer.
   */
  private void fill() throws IOException {
    int result = this.in.read(this.buf, 0, this.buf.length);
    if (result == -1) {
      throw new EOFException();
    } else {
      this.pos = 0;
      this.end = result;
    }
  }

  /**
   * Static accessor that lets the local LineReader2 class reach the enclosing reader's charset.
   */
  public static Charset getCharset(LineReader n) {
    return n.charset;
  }

  public final void close() {
    synchronized(this.in) {
      // A null buffer marks the reader closed, making a second close do nothing.
      if (this.buf != null) {
        this.buf = null;
        IoUtils.closeQuietly(this.in);
      }
    }
  }

  public final String readLine() throws IOException {
    synchronized(this.in) {
      if (this.buf == null) {
        throw new IOException(NativeStringDecoder.decodeString(new byte[0], 40));
      } else {
        if (this.pos >= this.end) {
          fill();
        }

        int firstNonLineFeed;
        // Fast path for a line wholly inside the buffer: for bytes "ab\r\ncd\n" with pos 0, LF is
        // at index 3 and byte 2 is CR, so firstEnd is 2, "ab" is returned and pos becomes 4.
        for(firstNonLineFeed = this.pos; firstNonLineFeed != this.end; ++firstNonLineFeed) {
          if (this.buf[firstNonLineFeed] == 10) {
            int firstEnd;
            // An LF at pos is an empty line, with no earlier byte in this buffer to check for CR.
            if (firstNonLineFeed != this.pos) {
              if (this.buf[firstNonLineFeed - 1] == 13) {
                firstEnd = firstNonLineFeed - 1;
              } else {
                firstEnd = firstNonLineFeed;
              }
            } else {
              firstEnd = firstNonLineFeed;
            }

            String res = new String(this.buf, this.pos, firstEnd - this.pos, this.charset.name());
            this.pos = firstNonLineFeed + 1;
            return res;
          }
        }

        // Its toString drops one trailing CR, which covers a CR that ended one buffer fill while
        // its LF starts the next.
        class LineReader2 extends ByteArrayOutputStream {
          LineReader2(int size) {
            super(size);
          }

          public final String toString() {
            int length = this.count;
            if (length > 0 && this.buf[length - 1] == '\r') {
              --length;
            }

            try {
              return new String(this.buf, 0, length, LineReader.getCharset(LineReader.this).name());
            } catch (UnsupportedEncodingException e) {
              throw new AssertionError(e);
            }
          }
        }

        // Starts at the buffered remainder plus 80 bytes of room; ByteArrayOutputStream grows past
        // that as needed.
        LineReader2 out = new LineReader2(this.end - this.pos + 80);

        while(true) {
          out.write(this.buf, this.pos, this.end - this.pos);
          // Marks the buffer consumed before refilling, so if fill throws, the next readLine sees
          // pos >= end and refills rather than reusing stale bytes.
          this.end = -1;
          this.fill();

          for(firstNonLineFeed = this.pos; firstNonLineFeed != this.end; ++firstNonLineFeed) {
            if (this.buf[firstNonLineFeed] == 10) {
              // When LF is the first byte of the new fill, nothing is appended and any CR from the
              // previous fill is removed by toString.
              if (firstNonLineFeed != this.pos) {
                out.write(this.buf, this.pos, firstNonLineFeed - this.pos);
              }

              this.pos = firstNonLineFeed + 1;
              return out.toString();
            }
          }
        }
      }
    }
  }
}
