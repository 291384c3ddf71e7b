/*
 * Builds a string describing the device's system build. getRomVersion is the entry point: it tries
 * a fixed sequence of checks, returns the version string of the first one that matches, and
 * otherwise falls back to Build.DISPLAY. Several checks and version strings read system properties
 * through getSystemProperty, which starts a process on each call. Others test Build fields,
 * lowercased with the default locale, for decoded marker substrings held in static fields.
 */
package com.bytedance.device.info;

import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public class RomInfo {

   private static final CharSequence emuiMarker = DecryptStringKt.decodeString(new byte[]{}, 208);

   private static final CharSequence displayMarker = DecryptStringKt.decodeString(new byte[]{}, 59);

   private static final CharSequence brandMarker = DecryptStringKt.decodeString(new byte[]{}, 85);

   /**
    * Returns "" unless EnvironmentChecker.isClassPresent() holds. Otherwise it joins a prefix, one
    * system property, a separator and Build.VERSION.INCREMENTAL.
    */
   public static String getMiuiVersion() {
      if (!EnvironmentChecker.isClassPresent()) {
         return "";
      }
      return DecryptStringKt.decodeString(new byte[]{}, 133)
              + getSystemProperty(NativeStringDecoder.decodeString(new byte[]{}, 83))
              + DecryptStringKt.decodeString(new byte[]{}, 224)
              + Build.VERSION.INCREMENTAL;
   }

   public static boolean isFuntouchRom() {
      String romString = getSystemProperty(DecryptStringKt.decodeString(new byte[]{}, 178));
      // An empty or null property result, or one lacking brandMarker, gives false.
      return !TextUtils.isEmpty(romString) && romString.toLowerCase(Locale.getDefault()).contains(brandMarker);
   }

   public static String getVivoVersion() {
      return isVivoDevice()
              ? DecryptStringKt.decodeString(new byte[]{}, 27)
              + getSystemProperty(DecryptStringKt.decodeString(new byte[]{}, 228))
              + DecryptStringKt.decodeString(new byte[]{}, 222)
              + Build.DISPLAY
              : "";
   }

   /**
    * A null runGetProp() result, or one without the marker, gives "", which lets getRomVersion
    * move on to its next check.
    */
   public static String getCustomRomVersion() {
      String version = EnvironmentChecker.runGetProp();
      return version != null && version.toLowerCase(Locale.getDefault()).contains(NativeStringDecoder.decodeString(new byte[]{}, 99))
              ? version
              + DecryptStringKt.decodeString(new byte[]{}, 109)
              + Build.DISPLAY
              : "";
   }

   public static String getMeizuVersion() {
      return isMeizuDevice()
              ? NativeStringDecoder.decodeString(new byte[]{}, 231)
              + getSystemProperty(NativeStringDecoder.decodeString(new byte[]{}, 179))
              + DecryptStringKt.decodeString(new byte[]{}, 152)
              + Build.DISPLAY
              : "";
   }

   public static boolean isMiuiDevice() {
      // Manufacturer and brand are concatenated so that a single substring test covers both
      // fields.
      String deviceStr = Build.MANUFACTURER + Build.BRAND;
      if (TextUtils.isEmpty(deviceStr)) {
         return false;
      }
      String device = deviceStr.toLowerCase(Locale.getDefault());
      return device.contains(DecryptStringKt.decodeString(new byte[]{}, 121))
              || device.contains(NativeStringDecoder.decodeString(new byte[]{}, 221));
   }

   /**
    * Returns Build.DISPLAY itself, in its original case, when its lowercased form contains the
    * marker.
    */
   public static String getFlymeVersion() {
      String display = Build.DISPLAY;
      return display != null && display.toLowerCase(Locale.getDefault()).contains(NativeStringDecoder.decodeString(new byte[]{}, 77))
              ? display
              : "";
   }

   public static boolean isMeizuDevice() {
      String manufacturer = Build.MANUFACTURER;
      return !TextUtils.isEmpty(manufacturer)
              && manufacturer.toLowerCase(Locale.getDefault()).contains(NativeStringDecoder.decodeString(new byte[]{}, 106));
   }

   /**
    * No check gates this string, or the two that follow. A property whose command printed nothing
    * appears as the text "null", and one whose command failed appears as an empty string, because
    * of how getSystemProperty returns.
    */
   public static String getOppoVersion() {
      return getSystemProperty(DecryptStringKt.decodeString(new byte[]{}, 254))
              + NativeStringDecoder.decodeString(new byte[]{}, 200)
              + getSystemProperty(NativeStringDecoder.decodeString(new byte[]{}, 112));
   }

   public static String getEmuiVersion() {
      return getSystemProperty(DecryptStringKt.decodeString(new byte[]{}, 132))
              + DecryptStringKt.decodeString(new byte[]{}, 50)
              + Build.DISPLAY;
   }

   public static String getHarmonyVersion() {
      return Build.DISPLAY + DecryptStringKt.decodeString(new byte[]{}, 165) + getSystemProperty(DecryptStringKt.decodeString(new byte[]{}, 3));
   }

   public static boolean isVivoDevice() {
      // True only when the property command printed a non-empty first line. Both null and "" count
      // as absent.
      return !TextUtils.isEmpty(getSystemProperty(NativeStringDecoder.decodeString(new byte[]{}, 111)));
   }

   /**
    * Order matters: the first matching branch wins, so a device that passes several checks gets
    * only the earliest one's format. Only the runGetProp-based branch and the final branch test
    * their result for emptiness before returning it; the other branches return whatever their
    * getter builds.
    */
   public static String getRomVersion() {
      if (EnvironmentChecker.isClassPresent()) {
         return getMiuiVersion();
      } else if (EnvironmentChecker.isEmulatorBuild()) {
         return getFlymeVersion();
      } else if (isMeizuDevice()) {
         return getMeizuVersion();
      } else {
         String customRomVersion = getCustomRomVersion();
         if (!TextUtils.isEmpty(customRomVersion)) {
            return customRomVersion;
         } else if (isFuntouchRom()) {
            return getOppoVersion();
         } else if (hasDisplayMarker()) {
            return getHarmonyVersion();
         } else if (isMiuiDevice()) {
            return getEmuiVersion();
         } else {
            String vivoRomVersion = getVivoVersion();
            return !TextUtils.isEmpty(vivoRomVersion) ? vivoRomVersion : Build.DISPLAY;
         }
      }
   }

   public static boolean hasDisplayMarker() {
      String display = Build.DISPLAY;
      return !TextUtils.isEmpty(display) && display.toLowerCase(Locale.getDefault()).contains(displayMarker);
   }

   // Runs a command built from the given argument and returns the first line of its output.
   private static String getSystemProperty(String propName) {
      String line;
      BufferedReader input = null;
      // The result stays "" if exec or reading throws. readLine returns null when the process
      // printed nothing, so callers can receive either value.
      line = "";
      try {
         // Runtime.exec(String) splits the command on whitespace, so propName must be a single
         // token to form one argument.
         Process p = Runtime.getRuntime().exec(NativeStringDecoder.decodeString(new byte[]{}, 151) + propName);
         input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
         line = input.readLine();
         // The process is destroyed right after the first line is read, without waiting for it to
         // exit.
         p.destroy();
      } catch (Throwable e) {
      } finally {
         IoUtils.close(input);
      }
      return line;
   }
}
