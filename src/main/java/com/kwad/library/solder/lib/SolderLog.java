/*
 * Static logging helpers that join two message parts into one formatted string and pass it to
 * AdLog. The two-string overload logs it as info text, while the throwable overloads log an error
 * with the cause attached.
 */
package com.kwad.library.solder.lib;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.databinding.features.AdLog;

import app.util.codec.DecryptStringKt;

public final class SolderLog {
  /**
   * Places str and str2 between fixed pieces, with an empty suffix at the end.
   */
  private static String buildMessage(String str, String str2) {
    return new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 30)).append(str).append(DecryptStringKt.decodeString(new byte[]{}, 138)).append(str2).append(NativeStringDecoder.decodeString(new byte[]{}, 148)).append(emptySuffix()).toString();
  }

  public static void e(String str, String str2) {
    AdLog.logInfoText(NativeStringDecoder.decodeString(new byte[]{}, 76), buildMessage(str, str2));
  }

  public static void e(String str, Throwable th) {
    // Passes an empty second part, so only str and the cause carry content.
    AdLog.logErrorWithCause(NativeStringDecoder.decodeString(new byte[]{}, 255), buildMessage(str, ""), th);
  }

  public static void e(String str, String str2, Throwable th) {
    AdLog.logErrorWithCause(NativeStringDecoder.decodeString(new byte[]{}, 143), buildMessage(str, str2), th);
  }

  private static String emptySuffix() {
    return "";
  }
}
