/*
 * Reports a URL with a duration fixed at construction (there are no setters), plus one long read
 * from the video's extra JSON and the shared video details.
 */
package com.bytedance.sdk.openadsdk.report;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bytedance.sdk.component.utils.Logger2;

import org.json.JSONObject;

public class UrlEvent extends VideoReportEvent {
  private String url;
  private long duration;

  public UrlEvent(String url, long duration) {
    this.url = url;
    this.duration = duration;
  }

  @Override
  public void toJson(JSONObject json) {
    if (json == null) {
      return;
    }

    try {
      json.put(DecryptStringKt.decodeString(new byte[]{}, 96), url);
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 7), duration);
      // The extra value is added only when video info is attached; optLong yields 0 if its key is
      // missing, and any exception in this step also skips fillVideoInfo.
      VideoInfo info = getVideoInfo();
      if (info != null) {
        JSONObject video = info.getExtraJson();
        json.put(DecryptStringKt.decodeString(new byte[]{}, 235), video.optLong(DecryptStringKt.decodeString(new byte[]{}, 243)));
      }
      fillVideoInfo(json);
    } catch (Throwable e) {
      Logger2.logThrowable(e);
    }
  }
}
