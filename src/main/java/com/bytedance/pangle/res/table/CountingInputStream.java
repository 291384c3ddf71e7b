/*
 * Wraps a stream and keeps a running byte position, advanced by skip and by the onBytesRead
 * callback from StreamWrapper. The position methods are synchronized, so a read of the position
 * sees a whole update.
 */
package com.bytedance.pangle.res.table;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends StreamWrapper {
   private long position;

   public CountingInputStream(InputStream stream) {
      super(stream);
   }

   public synchronized long getPosition() {
      return this.position;
   }

   @Override
   public synchronized long skip(long count) throws IOException {
      long skipped = super.skip(count);
      this.position += skipped;
      return skipped;
   }

   @Override
   public synchronized void onBytesRead(int count) {
      // A count of -1 means end of stream, so the position stays as it is.
      if (count != -1) {
         this.position += (long)count;
      }

   }

   public int getPositionAsInt() {
      long current = this.getPosition();
      // A position above Integer.MAX_VALUE throws an ArithmeticException rather than being
      // truncated by the int cast.
      if (current > 2147483647L) {
         StringBuilder message = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 52));
         message.append(current);
         message.append(NativeStringDecoder.decodeString(new byte[]{}, 102));
         throw new ArithmeticException(message.toString());
      } else {
         return (int)current;
      }
   }
}
