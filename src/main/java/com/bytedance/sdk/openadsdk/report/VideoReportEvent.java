/*
 * Base for video report events: subclasses attach a VideoInfo through setVideoInfo and call
 * fillVideoInfo from their own toJson to append its values to the same JSONObject.
 */
package com.bytedance.sdk.openadsdk.report;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo;

import org.json.JSONObject;

public abstract class VideoReportEvent implements JsonReportable {
  private VideoInfo videoInfo;

  public void setVideoInfo(VideoInfo videoInfo) {
    this.videoInfo = videoInfo;
  }

  public VideoInfo getVideoInfo() {
    return videoInfo;
  }

  // Adds the video details to the report when both are present; errors are ignored.
  public void fillVideoInfo(JSONObject json) {
    try {
      VideoInfo info = videoInfo;
      if (info != null && json != null) {
        // Three values come from VideoInfo getters and two from its extra JSON; optInt gives 0 for
        // a missing key, while optJSONObject gives null, which org.json put treats as removing
        // that key.
        JSONObject video = info.getExtraJson();
        json.put(DecryptStringKt.decodeString(new byte[]{}, 51), videoInfo.getPrimaryValue());
        json.put(NativeStringDecoder.decodeString(new byte[]{}, 33), videoInfo.getSecondaryValue());
        json.put(DecryptStringKt.decodeString(new byte[]{}, 237), videoInfo.getTertiaryValue());
        json.put(DecryptStringKt.decodeString(new byte[]{}, 106), video.optInt(DecryptStringKt.decodeString(new byte[]{}, 84)));
        json.put(NativeStringDecoder.decodeString(new byte[]{}, 198), video.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 143)));
      }
    } catch (Exception ignore) {
    }
  }

}
