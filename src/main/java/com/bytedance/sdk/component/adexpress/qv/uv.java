/*
 * Tests a string against two constants; s also requires the global flag qv_2.vf() to be true.
 */
package com.bytedance.sdk.component.adexpress.qv;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.qv_2;

public class uv {
  public static boolean s(String value) {
    return qv_2.vf() && vf(value);
  }

  public static boolean vf(String value) {
    // TextUtils.equals lets a null value be compared without throwing.
    return TextUtils.equals(value, NativeStringDecoder.decodeString(new byte[]{}, 213))
        || TextUtils.equals(value, NativeStringDecoder.decodeString(new byte[]{}, 112));
  }
}
