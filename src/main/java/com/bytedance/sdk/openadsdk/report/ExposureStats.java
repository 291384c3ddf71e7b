/*
 * Records a start and end time for one exposure and copies both into a given JSONObject when
 * toJson is called; nothing is computed from them here.
 */
package com.bytedance.sdk.openadsdk.report;

import com.lorrinor.nativecodec.NativeStringDecoder;

import com.bytedance.sdk.component.utils.Logger2;

import org.json.JSONObject;

public class ExposureStats implements JsonReportable {
  private long startTime;
  private long endTime;

  @Override
  public void toJson(JSONObject json) {
    if (json == null) {
      return;
    }

    // Times never set are written as 0; a throw on the first put leaves json unchanged.
    try {
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 247), startTime);
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 66), endTime);
    } catch (Throwable e) {
      Logger2.logThrowable(e);
    }
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }
}
