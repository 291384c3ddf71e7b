/*
 * Puts image bytes into an ImageView, choosing a decoder from the content. A GifView gets the raw
 * bytes directly. A header match goes to the vf_2 drawable when vf.vf accepts the bytes. Data that
 * passes the signature-and-flag check goes to ImageDecoder on API 28 and later. Anything else is
 * decoded to an RGB_565 bitmap sized from width and height. Decoding runs on the calling thread,
 * and only the final set on the view is posted as a Runnable through utils.ei.s().
 */
package com.bytedance.sdk.component.adexpress.qv;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.vf.vf.vf_2;
import com.bytedance.sdk.component.adexpress.widget.GifView;
import com.bytedance.sdk.component.utils.n;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class x {
  /**
   * Byte pattern compared at offset + 12 by vf(byte[], int).
   */
  private static final byte[] vf_4 = vf(NativeStringDecoder.decodeString(
      new byte[]{}, 67
  ));

  private static byte[] vf(String value) {
    try {
      return value.getBytes(NativeStringDecoder.decodeString(
          new byte[]{}, 201
      ));
    } catch (UnsupportedEncodingException e) {
      // If the charset is unsupported, the pattern becomes a single zero byte.
      return new byte[1];
    }
  }

  // Checks the signature at offset + 12 and the flag bit at offset + 20.
  public static boolean vf(byte[] data, int offset) {
    int signatureOffset = offset + 12;
    boolean matches;
    boolean flagSet;
    try {
      // The pattern match runs before the length check, but the helper checks its own bounds and
      // returns false past the end. Null data also makes the helper return false, and data.length
      // then throws, which the catch turns into false.
      matches = vf(data, signatureOffset, vf_4);
      int flagIndex = offset + 20;
      // With offset 0, the array needs at least 21 bytes for index 20 to exist.
      if (data.length <= flagIndex) {
        return false;
      }

      // Tests bit 1 (value 2) of the flag byte.
      flagSet = (data[flagIndex] & 2) == 2;
    } catch (Throwable e) {
      n.vf(e);
      return false;
    }

    return matches && flagSet;
  }

  private static boolean vf(byte[] data, int offset, byte[] pattern) {
    if (pattern != null && data != null) {
      // For example, a 4-byte pattern at offset 12 needs at least 16 bytes of data.
      if (pattern.length + offset > data.length) {
        return false;
      } else {
        for (int index = 0; index < pattern.length; ++index) {
          if (data[offset + index] != pattern[index]) {
            return false;
          }
        }

        return true;
      }
    } else {
      return false;
    }
  }

  public static boolean vf(byte[] bytes) {
    // Null or empty input returns false without calling vf.vf.
    if (bytes != null && bytes.length > 0) {
      return vf.vf(bytes);
    }

    return false;
  }

  private static void m(ImageView view, byte[] data, int width, int height) {
    if (vf(data)) {
      final vf_2 drawable = vf_2.vf(ByteBuffer.wrap(data));
      com.bytedance.sdk.component.utils.ei.s().post(new Runnable() {
        @Override
        public void run() {
          view.setImageDrawable(drawable);
        }
      });
    } else {
      // Bytes that vf.vf rejects still get a chance as a static bitmap.
      qv(view, data, width, height);
    }
  }

  private static void qv(ImageView view, byte[] data, int width, int height) {
    // Decodes to the requested size and scale type in RGB_565, which uses 2 bytes per pixel and
    // has no alpha. A null bitmap leaves the view unchanged.
    Bitmap bitmap = (new com.bytedance.sdk.component.x.m.s.vf(width, height, view.getScaleType(), Bitmap.Config.RGB_565, width, height)).vf(data);
    if (bitmap != null) {
      com.bytedance.sdk.component.utils.ei.s().post(new Runnable() {
        @Override
        public void run() {
          view.setImageBitmap(bitmap);
        }
      });
    }
  }

  public static void vf(ImageView view, byte[] data, int width, int height) {
    ByteBuffer buffer = ByteBuffer.wrap(data);
    // ImageDecoder is available from API 28; earlier versions use the bitmap path. An IOException
    // is only logged and leaves the view unchanged.
    if (Build.VERSION.SDK_INT >= 28) {
      ImageDecoder.Source source = ImageDecoder.createSource(buffer);

      try {
        final Drawable drawable = ImageDecoder.decodeDrawable(source);
        com.bytedance.sdk.component.utils.ei.s().post(new Runnable() {
          @Override
          public void run() {
            // An AnimatedImageDrawable shows only its first frame until start is called.
            if (drawable instanceof AnimatedImageDrawable) {
              ((AnimatedImageDrawable) drawable).start();
            }

            view.setImageDrawable(drawable);
          }
        });
      } catch (IOException e) {
        n.vf(e);
      }
    } else {
      qv(view, data, width, height);
    }
  }

  // Picks a decoding path from the header bytes.
  public static void s(ImageView view, byte[] data, int width, int height) {
    try {
      if (view instanceof GifView) {
        ((GifView) view).vf(data, false);
        return;
      }

      // Turns the first utils.v.vf() bytes into a string. copyOfRange pads with zeros when the
      // data is shorter than that.
      String header = com.bytedance.sdk.component.utils.v.vf(Arrays.copyOfRange(data, 0,
          com.bytedance.sdk.component.utils.v.vf()));
      if (TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 203), header)) {
        m(view, data, width, height);
        return;
      }

      if (vf(data, 0)) {
        vf(view, data, width, height);
        return;
      }

      qv(view, data, width, height);
    } catch (Throwable e) {
      // Any Throwable is swallowed, so a failure here leaves the view unchanged.
      e.getMessage();
    }
  }
}
