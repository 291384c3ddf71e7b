/*
 * Looks up a value in a string map and returns it, reading one decoded key when the entry under a
 * first decoded key is empty or absent and a different key otherwise; a null or empty map gives
 * null.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.Map;

public class q {
  public static String vf(Map<String, String> value) {
    String result = null;
    if (!(value == null || value.isEmpty())) {
      String primary = value.get(NativeStringDecoder.decodeString(new byte[] {}, 68));
      String key = TextUtils.isEmpty(primary) ? NativeStringDecoder.decodeString(new byte[] {}, 124) : NativeStringDecoder.decodeString(new byte[] {}, 175);
      result = value.get(key);
    }
    return result;
  }
}
