/*
 * Builds a notification URL for an ad and hands it to if__2.vf().vf(), but only when the ad's ox()
 * map holds the value 2 under a decoded key. The URL is read from the same map, and placeholders
 * in it are replaced in turn by the price, by the optional nurl and lurl strings, and last by a
 * URL-encoded payload taken from the JSON that core.m.x parses out of the ad's xw() string. The
 * public vf overloads move this work off the main thread, while the s overloads run it on the
 * caller's thread. All failures inside m are caught and dropped, so no ping is sent and no error
 * reaches the caller.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.openadsdk.core.if__2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class pa {
  public static void vf(final com.bytedance.sdk.openadsdk.core.bz.yr adInfo, final Double price) {
    // On the main looper the work is queued as a uv.s task that calls s, so m never blocks the
    // main thread from this entry; on any other thread m runs inline.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      com.bytedance.sdk.component.b.uv.s(new com.bytedance.sdk.component.b.v(NativeStringDecoder.decodeString(new byte[] {}, 252)) {
        @Override
        public void run() {
          pa.s(adInfo, price);
        }
      });
      return;
    }
    m(adInfo, price);
  }

  /**
   * Same thread rule as the two-argument overload; the extra strings are only passed through to m
   * for substitution.
   */
  public static void vf(final com.bytedance.sdk.openadsdk.core.bz.yr adInfo, final Double price, final String nurl, final String lurl) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      com.bytedance.sdk.component.b.uv.s(new com.bytedance.sdk.component.b.v(DecryptStringKt.decodeString(new byte[] {}, 124)) {
        @Override
        public void run() {
          pa.s(adInfo, price, nurl, lurl);
        }
      });
      return;
    }
    m(adInfo, price, nurl, lurl);
  }

  /**
   * No thread check here; the caller decides which thread runs the work.
   */
  public static void s(com.bytedance.sdk.openadsdk.core.bz.yr adInfo, Double price) {
    m(adInfo, price);
  }

  public static void s(com.bytedance.sdk.openadsdk.core.bz.yr adInfo, Double price, String nurl, String lurl) {
    m(adInfo, price, nurl, lurl);
  }

  /**
   * Returns target unchanged unless adInfo and target are non-null and target contains macro;
   * otherwise every occurrence of macro becomes the URL-encoded payload, which is empty when the
   * parse result or its JSON part is null.
   */
  private static String vf(com.bytedance.sdk.openadsdk.core.bz.yr adInfo, String target, String macro) throws Exception {
    if (adInfo != null && target != null && target.contains(macro)) {
      String adUrl = adInfo.xw();
      Pair parsed = com.bytedance.sdk.openadsdk.core.m.x.vf().vf(adUrl, false);
      String payload = "";
      if (parsed != null && parsed.second != null) {
        payload = ((JSONObject) parsed.second).optString(DecryptStringKt.decodeString(new byte[] {}, 44));
      }
      // A missing pair or type counts as 3, which skips the suffix; a non-Integer first throws
      // ClassCastException, which the callers' catch swallows.
      int adType = (parsed == null || parsed.first == null) ? 3 : (Integer) parsed.first;
      if (adType != 3) {
        try {
          // Append with the separator that fits whether the URL already has a query
          if (TextUtils.isEmpty(new URL(target).getQuery())) {
            // A malformed target makes new URL throw, which is logged here and leaves target
            // without a suffix before the macro replacement still runs.
            target = target + DecryptStringKt.decodeString(new byte[] {}, 159);
          } else {
            target = target + NativeStringDecoder.decodeString(new byte[] {}, 32);
          }
        } catch (Exception ex) {
          com.bytedance.sdk.component.utils.n.vf(ex);
        }
      }
      return target.replace(macro, URLEncoder.encode(payload, NativeStringDecoder.decodeString(new byte[] {}, 112)));
    }
    return target;
  }

  private static void m(com.bytedance.sdk.openadsdk.core.bz.yr adInfo, Double price) {
    // Nothing happens when adInfo or its ox() map is null.
    if (adInfo != null && adInfo.ox() != null) {
      try {
        Object smartPriceObj = adInfo.ox().get(NativeStringDecoder.decodeString(new byte[] {}, 200));
        if (smartPriceObj != null) {
          // A non-numeric value makes parseInt throw NumberFormatException, which the catch below
          // swallows, so no ping is sent.
          if (Integer.parseInt(smartPriceObj.toString()) == 2) {
            String pingUrl = (String) adInfo.ox().get(NativeStringDecoder.decodeString(new byte[] {}, 85));
            if (!TextUtils.isEmpty(pingUrl)) {
              if (price != null) {
                // String.valueOf on a Double always keeps a decimal part, e.g. 1.5 gives "1.5" and
                // 2.0 gives "2.0".
                pingUrl = pingUrl.replace(NativeStringDecoder.decodeString(new byte[] {}, 155), String.valueOf(price));
              }
              pingUrl = vf(adInfo, pingUrl, NativeStringDecoder.decodeString(new byte[] {}, 254));
              if__2.vf().vf(pingUrl);
            }
          }
        }
      } catch (Throwable th) {
      }
    }
  }

  /**
   * Replacements run in the order price, nurl, lurl, payload, so text inserted by an earlier step
   * is also searched by the later ones.
   */
  private static void m(com.bytedance.sdk.openadsdk.core.bz.yr adInfo, Double price, String nurl, String lurl) {
    if (adInfo != null && adInfo.ox() != null) {
      try {
        Object smartPriceObj = adInfo.ox().get(DecryptStringKt.decodeString(new byte[] {}, 16));
        if (smartPriceObj != null) {
          if (Integer.parseInt(smartPriceObj.toString()) == 2) {
            String pingUrl = (String) adInfo.ox().get(NativeStringDecoder.decodeString(new byte[] {}, 10));
            if (!TextUtils.isEmpty(pingUrl)) {
              if (price != null) {
                pingUrl = pingUrl.replace(DecryptStringKt.decodeString(new byte[] {}, 169), String.valueOf(price));
              }
              // A null nurl or lurl leaves its placeholder text in the URL.
              if (nurl != null) {
                pingUrl = pingUrl.replace(DecryptStringKt.decodeString(new byte[] {}, 102), nurl);
              }
              if (lurl != null) {
                pingUrl = pingUrl.replace(DecryptStringKt.decodeString(new byte[] {}, 156), lurl);
              }
              String pingUrl2 = vf(adInfo, pingUrl, NativeStringDecoder.decodeString(new byte[] {}, 255));
              if__2.vf().vf(pingUrl2);
            }
          }
        }
      } catch (Throwable th) {
      }
    }
  }
}
