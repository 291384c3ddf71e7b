/*
 * Gathers playback timings (play, pause, load, buffer) and counters (plays, errors, seeks) for one
 * video, each filled by its own setter, then writes all seven as JSON fields in a single toJson
 * pass. A field that was never set is reported as 0.
 */
package com.bytedance.sdk.openadsdk.report;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.utils.Logger2;

import org.json.JSONObject;

public class PlayStats implements JsonReportable {
  private long playTime;
  private long pauseTime;
  private long loadTime;
  private long bufferTime;
  private int seekCount;

  /**
   * Counters are stored exactly as given; no method here increments them.
   */
  private int playCount;
  private int errorCount;


  @Override
  public void toJson(JSONObject json) {
    if (json == null) {
      return;
    }

    // Keys come from two decoders; a throw at any put logs the error and drops that field and
    // every one after it, so a failure at bufferTime keeps only the first five values (playTime,
    // pauseTime, playCount, errorCount, loadTime).
    try {
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 186), playTime);
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 78), pauseTime);
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 89), playCount);
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 237), errorCount);
      json.put(NativeStringDecoder.decodeString(new byte[]{}, 203), loadTime);
      json.put(DecryptStringKt.decodeString(new byte[]{}, 189), bufferTime);
      json.put(DecryptStringKt.decodeString(new byte[]{}, 106), seekCount);
    } catch (Throwable e) {
      Logger2.logThrowable(e);
    }
  }

  public void setPlayTime(long playTime) {
    this.playTime = playTime;
  }

  public void setPauseTime(long pauseTime) {
    this.pauseTime = pauseTime;
  }

  public void setLoadTime(long loadTime) {
    this.loadTime = loadTime;
  }

  public void setBufferTime(long bufferTime) {
    this.bufferTime = bufferTime;
  }

  public void setErrorCount(int errorCount) {
    this.errorCount = errorCount;
  }

  public void setPlayCount(int playCount) {
    this.playCount = playCount;
  }

  public void setSeekCount(int seekCount) {
    this.seekCount = seekCount;
  }
}
