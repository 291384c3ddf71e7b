/*
 * Holds one click's press and release times plus a click count, each set through its own setter,
 * and writes all three into a caller-supplied JSONObject when toJson runs.
 */
package com.bytedance.sdk.openadsdk.report;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.utils.Logger2;

import org.json.JSONObject;

public class ClickStats implements JsonReportable {
  private long upTime;
  private long downTime;
  private int clickCount = 0;

  @Override
  public void toJson(JSONObject json) {
    // A null target makes toJson a no-op instead of throwing.
    if (json == null) {
      return;
    }

    // Each key comes from a decodeString call; if a lookup or put throws, keys already written
    // stay in json, the rest are skipped, and the error is only logged.
    try {
      json.put(DecryptStringKt.decodeString(new byte[]{}, 205), upTime);
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 190), downTime);
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 25), clickCount);
    } catch (Throwable e) {
      Logger2.logThrowable(e);
    }
  }

  public void setDownTime(long downTime) {
    this.downTime = downTime;
  }

  public void setUpTime(long upTime) {
    this.upTime = upTime;
  }

  public void setClickCount(int clickCount) {
    this.clickCount = clickCount;
  }
}
