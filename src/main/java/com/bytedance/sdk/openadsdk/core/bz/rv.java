/*
 * Holds display settings parsed from a nested JSON object and answers questions about them through
 * static helpers. The helpers fetch the config from a yr value via yr.rv() and fall back to fixed
 * defaults when either is null. vf(yr) and s(yr) apply the same gate: not au(), dn() not 2,
 * settings present, and today's count below if__2.s().hr(). vf(yr) further requires v(ad). A
 * per-day counter is kept in a persisted store, tagged with the day of the week, incremented by
 * vf() and read by s(). vf(JSONObject) writes the settings back only if they were present when
 * parsed.
 */
package com.bytedance.sdk.openadsdk.core.bz;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.if__2;

import app.util.codec.DecryptStringKt;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class rv {

   private boolean x;
   private boolean vf;
   private int s;
   private int m_3;
   private String cy;
   private String qv;
   private int uv;

   /**
    * Any field whose key is missing keeps the default given to its opt call. When the settings
    * object is absent, every field stays at its Java default and x stays false.
    */
   public rv(JSONObject object) {
      if (object != null) {
         JSONObject settings = object.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 49));
         if (settings != null) {
            this.x = true;
            this.vf = settings.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 64), false);
            this.s = settings.optInt(DecryptStringKt.decodeString(new byte[]{}, 155), 5);
            this.m_3 = settings.optInt(NativeStringDecoder.decodeString(new byte[]{}, 156), 2);
            this.cy = settings.optString(DecryptStringKt.decodeString(new byte[]{}, 107), DecryptStringKt.decodeString(new byte[]{}, 247));
            this.uv = settings.optInt(NativeStringDecoder.decodeString(new byte[]{}, 146), 0);
            // uv is read first because it decides which key qv is read from.
            if (this.uv == 1) {
               this.qv = settings.optString(DecryptStringKt.decodeString(new byte[]{}, 75), NativeStringDecoder.decodeString(new byte[]{}, 29));
            } else {
               this.qv = settings.optString(DecryptStringKt.decodeString(new byte[]{}, 175), NativeStringDecoder.decodeString(new byte[]{}, 188));
            }
         }
      }
   }

   /**
    * Null-safe lookup shared by every static helper. It returns null when either the ad or its
    * config is missing.
    */
   private static rv b(yr ad) {
      rv config = null;
      if (ad != null) {
         config = ad.rv();
      }

      return config;
   }

   public static int cy(yr ad) {
      rv config = b(ad);
      int type = 0;
      if (config != null) {
         type = config.uv;
      }

      return type;
   }

   /**
    * With no config this returns true. A config without the key yields false, since the
    * constructor's default is false.
    */
   public static boolean ei(yr ad) {
      rv config = b(ad);
      boolean oneShot = true;
      if (config != null) {
         oneShot = config.vf;
      }

      return oneShot;
   }

   /**
    * Three-way fallback: a fixed text without a config, another fixed text when cy is empty,
    * otherwise cy itself.
    */
   public static String m(yr ad) {
      rv config = b(ad);
      String title;
      if (config == null) {
         title = NativeStringDecoder.decodeString(new byte[]{}, 250);
      } else if (TextUtils.isEmpty(config.cy)) {
         title = DecryptStringKt.decodeString(new byte[]{}, 27);
      } else {
         title = config.cy;
      }

      return title;
   }

   /**
    * Without a config this returns one fixed text. Otherwise it returns qv, and when qv is empty
    * the fallback text depends on whether cy(ad) is 1.
    */
   public static String qv(yr ad) {
      rv config = b(ad);
      String text;
      if (config == null) {
         text = NativeStringDecoder.decodeString(new byte[]{}, 157);
      } else if (cy(ad) == 1) {
         if (TextUtils.isEmpty(config.qv)) {
            text = DecryptStringKt.decodeString(new byte[]{}, 221);
         } else {
            text = config.qv;
         }
      } else if (TextUtils.isEmpty(config.qv)) {
         text = NativeStringDecoder.decodeString(new byte[]{}, 48);
      } else {
         text = config.qv;
      }

      return text;
   }

   /**
    * Runs the same first four gates as vf(yr) and then passes fixed strings to p.m.m. When v(ad)
    * fails, it passes a second pair as well.
    */
   public static void s(yr ad) {
      rv config = b(ad);
      if (config != null) {
         if (!ad.au()) {
            if (ad.dn() != 2) {
               if (config.x) {
                  // For example, a stored count of 3 against a limit of 3 stops here.
                  if (s() < if__2.s().hr()) {
                     com.bytedance.sdk.openadsdk.core.p.m.m(ad, DecryptStringKt.decodeString(new byte[]{}, 86), NativeStringDecoder.decodeString(new byte[]{}, 110));
                     if (!v(ad)) {
                        com.bytedance.sdk.openadsdk.core.p.m.m(ad, NativeStringDecoder.decodeString(new byte[]{}, 66), NativeStringDecoder.decodeString(new byte[]{}, 128));
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Returns true with no config or when m_3 is 1. The parsed default of 2 gives false.
    */
   public static boolean uv(yr ad) {
      boolean frequent = false;
      rv config = b(ad);
      if (config == null) {
         frequent = true;
      } else {
         if (config.m_3 == 1) {
            frequent = true;
         }

      }

      return frequent;
   }

   /**
    * Requires o() to pass its cy() check and the first jm() element to pass its own cy(). It also
    * needs a non-empty rz() and at least one of ci() or gf().m() non-empty.
    */
   public static boolean v(yr ad) {
      if (ad == null) {
         return false;
      } else if (ad.o() != null && ad.o().cy() && ad.jm() != null && !ad.jm().isEmpty() && ((mp) ad.jm().get(0)).cy()) {
         if (TextUtils.isEmpty(ad.rz())) {
            return false;
         } else if (!TextUtils.isEmpty(ad.ci()) || (ad.gf() != null && !TextUtils.isEmpty(ad.gf().m()))) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Clamps to the range 1 to 5. For example, 0 or 8 gives 5, while 3 stays 3.
    */
   public static int x(yr ad) {
      rv config = b(ad);
      if (config == null) {
         return 5;
      } else {
         return config.s > 0 && config.s <= 5 ? config.s : 5;
      }
   }

   /**
    * A JSONException from any put abandons the rest of the block, so the outer object then
    * receives nothing.
    */
   public void vf(JSONObject object) {
      try {
         if (this.x) {
            JSONObject settings = new JSONObject();
            settings.put(NativeStringDecoder.decodeString(new byte[]{}, 28), this.vf);
            settings.put(NativeStringDecoder.decodeString(new byte[]{}, 240), this.s);
            settings.put(DecryptStringKt.decodeString(new byte[]{}, 96), this.m_3);
            settings.put(NativeStringDecoder.decodeString(new byte[]{}, 188), this.cy);
            settings.put(NativeStringDecoder.decodeString(new byte[]{}, 12), this.qv);
            settings.put(NativeStringDecoder.decodeString(new byte[]{}, 107), this.uv);
            object.put(DecryptStringKt.decodeString(new byte[]{}, 237), settings);
         }
      } catch (JSONException e) {
         com.bytedance.sdk.component.utils.n.vf(e);
      }

   }

   // Today's stored show count; 0 when the stored day of the week is not today.
   public static int s() {
      // 7 is Calendar.DAY_OF_WEEK
      int today = Calendar.getInstance().get(7);
      com.bytedance.sdk.component.qv.vf.s store = com.bytedance.sdk.openadsdk.core.k.mp.vf(null);
      // The default of -1 never equals a weekday value of 1 to 7, so an empty store yields a count
      // of 0.
      int savedDay = store.s(NativeStringDecoder.decodeString(new byte[]{}, 124), -1);
      int count = store.s(DecryptStringKt.decodeString(new byte[]{}, 195), 0);
      int result;
      if (savedDay == today) {
         result = count;
      } else {
         result = 0;
      }

      return result;
   }

   /**
    * When all gates pass, the result is config.x, which is already known to be true at that point.
    */
   public static boolean vf(yr ad) {
      rv config = b(ad);
      boolean result;
      if (config == null) {
         result = false;
      } else if (ad.au()) {
         result = false;
      } else if (ad.dn() == 2) {
         result = false;
      } else if (!config.x) {
         result = false;
      } else if (s() >= if__2.s().hr()) {
         result = false;
      } else if (!v(ad)) {
         result = false;
      } else {
         result = config.x;
      }

      return result;
   }

   // Increments today's show count, starting again from zero on a new day of the week.
   public static void vf() {
      int today = Calendar.getInstance().get(7);
      com.bytedance.sdk.component.qv.vf.s store = com.bytedance.sdk.openadsdk.core.k.mp.vf(null);
      int savedDay = store.s(NativeStringDecoder.decodeString(new byte[]{}, 94), -1);
      int count = store.s(NativeStringDecoder.decodeString(new byte[]{}, 88), 0);
      // Only the weekday is compared. A call on the same weekday a week later therefore continues
      // the old count instead of resetting it.
      if (savedDay != today) {
         count = 0;
      }

      count++;
      // Both the day and the count are written on every call, so the next read on the same day
      // sees the new count.
      store.vf(DecryptStringKt.decodeString(new byte[]{}, 115), today);
      store.vf(DecryptStringKt.decodeString(new byte[]{}, 201), count);
   }
}
