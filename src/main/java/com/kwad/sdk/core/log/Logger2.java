/*
 * Static logging front end that decorates each message and fans it out to every registered
 * LogSink. Public methods prefix the tag and append a separator plus, when locationEnabled, the
 * caller's file and line. dispatch then calls the matching sink method on each sink, ignoring an
 * exception from any one sink so the rest still run. init resets the list to the logcat sink and
 * registers the commercial logger, so sinks added earlier are dropped.
 */
package com.kwad.sdk.core.log;

import com.ksad.annotation.invoker.ForInvoker;
import com.kwad.sdk.core.log.sink.LogSink;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Logger2 {
  /**
   * LogcatSink reads this flag to gate output, and init overwrites it.
   */
  public static boolean enabled = true;
  /**
   * Fixed when the class loads, so later changes to DebugConfig.isDebug do not affect it.
   */
  private static boolean locationEnabled = DebugConfig.isDebug.booleanValue();
  private static final LogSink defaultSink = new LogcatSink();
  /**
   * Copy-on-write, so dispatch iterates a snapshot while sinks are added or cleared on other
   * threads.
   */
  private static final List<LogSink> sinks = new CopyOnWriteArrayList<>();

  @ForInvoker(
      methodId = "registerLogger"
  )
  private static void registerCommercialLogger() {
    com.kwad.sdk.commercial.logger.CommercialLogger.register();
  }

  private static void dispatchDebug(String tag, String msg) {
    dispatch(s -> s.d(tag, msg));
  }

  /**
   * Splits long debug text into 4000-character pieces recursively: 9000 characters go out as 4000,
   * 4000 and 1000, and the appended caller location lands only in the last piece.
   */
  private static void chunkedDebug(String tag, String msg) {
    if (msg == null || msg.length() <= 4000) { dispatchDebug(tag, msg); return; }
    dispatchDebug(tag, msg.substring(0, 4000));
    chunkedDebug(tag, msg.substring(4000));
  }

  public static void verboseForced(String tag, String msg) {
    final String decorated = decorateMessage(msg);
    dispatch(s -> s.v(formatTag(tag), decorated, true));
  }

  public static void addLogger(LogSink logger) {
    // contains compares with equals, so a sink registered twice is kept once.
    if (sinks.contains(logger)) return;
    sinks.add(logger);
  }

  public static void d(String tag, String msg) {
    chunkedDebug(prefixTag(tag), decorateMessage(msg));
  }

  private static String prefixTag(String tag) {
    return new StringBuilder(DecryptStringKt.decodeString(new byte[0], 223)).append(tag).toString();
  }

  private static String decorateMessage(String msg) {
    return msg + ( NativeStringDecoder.decodeString(new byte[0], 64) + callerLocation() );
  }

  public static String formatTag(String tag) {
    return prefixTag(tag);
  }

  public static void e(String tag, String msg) {
    final String decorated = decorateMessage(msg);
    dispatch(s -> s.e(formatTag(tag), decorated));
  }

  public static void i(String tag, String msg) {
    final String decorated = decorateMessage(msg);
    dispatch(s -> s.i(formatTag(tag), decorated));
  }

  public static void init(boolean debug) {
    enabled = debug;
    sinks.clear();
    sinks.add(defaultSink);
    registerCommercialLogger();
  }

  public static void printStackTrace(Throwable tr) {
    // In debug builds the throwable is rethrown, wrapped in a RuntimeException, after being
    // logged, even when it is null.
    if (tr != null) dispatch(s -> s.printStackTraceOnly(tr));
    if (DebugConfig.isDebug.booleanValue())
      throw new RuntimeException(tr);
  }

  public static void printStackTraceOnly(Throwable tr) {
    if (tr != null) dispatch(s -> s.printStackTraceOnly(tr));
  }

  public static void v(String tag, String msg) {
    final String decorated = decorateMessage(msg);
    dispatch(s -> s.v(formatTag(tag), decorated));
  }

  public static void w(String tag, String msg) {
    final String decorated = decorateMessage(msg);
    dispatch(s -> s.w(formatTag(tag), decorated));
  }

  private static String callerLocation() {
    if (!locationEnabled) return "";
    String file = NativeStringDecoder.decodeString(new byte[0], 30);
    int line = -1;
    // Frame 0 is callerLocation, 1 is decorateMessage, 2 is the public Logger2 method and 3 is its
    // caller; this holds only while each public method calls decorateMessage directly.
    StackTraceElement[] elems = new Throwable().getStackTrace();
    if (elems.length > 3) {
      file = elems[3].getFileName();
      line = elems[3].getLineNumber();
    }
    return new StringBuilder( NativeStringDecoder.decodeString(new byte[0], 208) ).append(file).append(':').append(line).append(')').toString();
  }

  private static void dispatch(LogAction action) {
    for (LogSink sink : sinks) {
      try {
        if (sink != null) action.accept(sink);
      } catch (Exception e) {
        // a failing sink must not stop the others
      }
    }
  }

  public static void e(String tag, String msg, Throwable tr) {
    msg = msg + ("\n" + app.log2.Logger2.getStackTraceText(tr));
    final String decorated = decorateMessage(msg);
    dispatch(s -> s.e(formatTag(tag), decorated));
  }

  public static void w(String tag, Throwable tr) {
    final String stack = app.log2.Logger2.getStackTraceText(tr);
    final String decorated = decorateMessage(stack);
    // The debug flag becomes the sink's releaseBypass, so LogcatSink prints this stack only in
    // debug builds.
    dispatch(s -> s.w(formatTag(tag), decorated, DebugConfig.isDebug.booleanValue()));
  }

  public interface LogAction {
    void accept(LogSink sink);
  }
}
