/*
 * Reports one playback segment of a video by its URL, start and end times and position, then
 * appends the shared video details that fillVideoInfo adds to the same object.
 */
package com.bytedance.sdk.openadsdk.report;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.utils.Logger2;

import org.json.JSONObject;

public class PlaybackEvent extends VideoReportEvent {
  private String url;
  private long startTime;
  private long endTime;
  private long position;

  @Override
  public void toJson(JSONObject json) {
    if (json == null) {
      return;
    }

    try {
      // With org.json, putting a null url removes that key rather than storing null, so an unset
      // url is absent from the output.
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 244), url);
      json.put(DecryptStringKt.decodeString(new byte[]{}, 145), startTime);
      json.put(DecryptStringKt.decodeString(new byte[]{}, 215), endTime);
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 50), position);
      // Runs inside the try, so it is skipped whenever any of the four puts above throws.
      fillVideoInfo(json);
    } catch (Throwable e) {
      Logger2.logThrowable(e);
    }
  }

  public void setPosition(long position) {
    this.position = position;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }
}
