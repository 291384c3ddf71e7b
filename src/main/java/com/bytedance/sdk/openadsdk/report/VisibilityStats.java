/*
 * Stores a timestamp and a visible flag, and toJson copies both into a given JSONObject as a long
 * and a boolean.
 */
package com.bytedance.sdk.openadsdk.report;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.utils.Logger2;

import org.json.JSONObject;

public class VisibilityStats implements JsonReportable {
  private long time;
  private boolean visible;

  @Override
  public void toJson(JSONObject json) {
    if (json == null) {
      return;
    }

    try {
      // An instance with nothing set reports time 0 and visible false; a failed put is logged and
      // not rethrown.
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 227), time);
      json.put(DecryptStringKt.decodeString(new byte[]{}, 16), visible);
    } catch (Throwable e) {
      Logger2.logThrowable(e);
    }
  }

  public void setTime(long time) {
    this.time = time;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
