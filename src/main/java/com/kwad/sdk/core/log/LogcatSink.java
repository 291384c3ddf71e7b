/*
 * Forwards SDK log calls to app.log2.Logger2, gated by the Logger2.enabled flag and by
 * DebugConfig.isDebug. d, v and printStackTraceOnly need both flags, while e, i and w need only
 * enabled.
 */
package com.kwad.sdk.core.log;

import com.kwad.sdk.core.log.sink.LogSink;

public final class LogcatSink implements LogSink {
  @Override
  public final void d(String tag, String msg) {
    if (!Logger2.enabled || !DebugConfig.isDebug.booleanValue()) return;
    app.log2.Logger2.logDebugText(tag, msg);
  }

  @Override
  public final void e(String tag, String msg) {
    if (!Logger2.enabled) return;
    app.log2.Logger2.logInfoText(tag, msg);
  }

  @Override
  public final void i(String tag, String msg) {
    if (!Logger2.enabled) return;
    app.log2.Logger2.logWarningText(tag, msg);
  }

  @Override
  public final void printStackTraceOnly(Throwable tr) {
    if (!Logger2.enabled || !DebugConfig.isDebug.booleanValue()) return;
    if (tr != null) tr.printStackTrace();
  }

  @Override
  public final void v(String tag, String msg) {
    if (!Logger2.enabled || !DebugConfig.isDebug.booleanValue()) return;
    app.log2.Logger2.logWarning(tag, msg);
  }

  @Override
  public final void w(String tag, String msg) {
    if (!Logger2.enabled) return;
    app.log2.Logger2.logErrorText(tag, msg);
  }

  /**
   * Ignores both flags and the bypass argument, so forced verbose messages are always written.
   */
  @Override
  public final void v(String tag, String decorated, boolean releaseBypass) {
    app.log2.Logger2.logWarning(tag, decorated);
  }

  /**
   * Skips the enabled flag; the caller's releaseBypass alone decides whether the message is
   * written.
   */
  @Override
  public final void w(String tag, String decorated, boolean releaseBypass) {
    if (!releaseBypass) return;
    app.log2.Logger2.logErrorText(tag, decorated);
  }
}
