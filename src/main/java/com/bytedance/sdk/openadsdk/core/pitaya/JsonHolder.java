/*
 * Wraps a JSONObject that may be null: toString gives the object's text, or a fixed string from
 * NativeStringDecoder when it is null, and getStatus reads one integer field, using -1 when the
 * object is null or the field is missing.
 */
package com.bytedance.sdk.openadsdk.core.pitaya;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class JsonHolder {
  private JSONObject json;

  public JsonHolder(JSONObject json) {
    this.json = json;
  }

  @NonNull
  @Override
  public String toString() {
    if (json != null) {
      return json.toString();
    }
    return NativeStringDecoder.decodeString(
        new byte[] {},
        181);
  }

  public int getStatus() {
    if (json != null) {
      return json.optInt(DecryptStringKt.decodeString(
          new byte[] {},
          15), -1);
    }
    return -1;
  }
}
