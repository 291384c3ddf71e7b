/*
 * Keeps one touch gesture's down and up times and the x and y of the down point as ints, and
 * writes the four values into a caller's JSONObject in toJson.
 */
package com.bytedance.sdk.openadsdk.report;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.utils.Logger2;

import org.json.JSONObject;

public class TouchStats implements JsonReportable {
  private long downTime;
  private long upTime;
  private int downX;
  private int downY;

  @Override
  public void toJson(JSONObject json) {
    if (json == null) {
      return;
    }

    // Coordinates are written as the stored ints; with nothing set, all four fields come out as 0,
    // and a throw stops the remaining puts after being logged.
    try {
      json.put(DecryptStringKt.decodeString(new byte[]{}, 245), downTime);
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 254), upTime);
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 99), downX);
      json.put(DecryptStringKt.decodeString(new byte[]{}, 60), downY);
    } catch (Throwable e) {
      Logger2.logThrowable(e);
    }
  }

  public void setUpTime(long upTime) {
    this.upTime = upTime;
  }

  public void setDownTime(long downTime) {
    this.downTime = downTime;
  }

  public void setDownX(int downX) {
    this.downX = downX;
  }

  public void setDownY(int downY) {
    this.downY = downY;
  }
}
