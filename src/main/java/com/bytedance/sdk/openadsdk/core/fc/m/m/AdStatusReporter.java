/*
 * Handles one ad's click-to-download flow and the tracking events around it. A DownloadGuard
 * checker decides whether a confirmation is shown, and the reporter configures it first.
 * handleEvent or report then works out the app name, icon and link, either from supplied app info
 * or from the ad itself. It logs events, may register a global result callback on
 * TTDelegateActivity, and opens the download dialog with a callback that logs confirm or cancel.
 * Call setAllowShow before setChecker: bindChecker copies allowShow into the checker only when it
 * runs, and mode, skipEnabled and forceShow reach it only in checkAndShow.
 */
package com.bytedance.sdk.openadsdk.core.fc.m.m;

import android.content.Context;
import android.view.View;

import com.O.O.OOO.Oooo;
import com.bytedance.sdk.component.thread.v;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.settings.bz;
import com.bytedance.sdk.openadsdk.core.settings.mp;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.cache.action.b;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.s_2;
import com.bytedance.sdk.openadsdk.core.ugeno.b_2;
import com.bytedance.sdk.openadsdk.core.ugeno.view.uv;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatusReporter {

   private Context context;
   private yr adInfo;
   private DownloadGuard checker;
   private com.bytedance.sdk.openadsdk.core.fc.m.vf.vf statsInfo;
   /**
    * Copied into the checker only inside bindChecker, so changing it later does not affect a
    * checker that is already bound.
    */
   private boolean allowShow = true;
   /**
    * These three settings are pushed into the checker in checkAndShow, and only when the checker
    * is an s instance.
    */
   private boolean skipEnabled = false;
   private int mode = 0;
   private boolean forceShow = false;

   public void setMode(int mode) {
      this.mode = mode;
   }

   public void setSkipEnabled(boolean skipEnabled) {
      this.skipEnabled = skipEnabled;
   }

   public void setForceShow(boolean forceShow) {
      this.forceShow = forceShow;
   }

   public AdStatusReporter(Context context, yr adInfo) {
      this.context = context;
      this.adInfo = adInfo;
   }

   public void setStatsInfo(com.bytedance.sdk.openadsdk.core.fc.m.vf.vf statsInfo) {
      this.statsInfo = statsInfo;
   }

   public void setChecker(DownloadGuard checker) {
      bindChecker(checker, adInfo);
   }

   /**
    * Passing null clears the current checker, and checkAndShow then returns true without any
    * check. The adInfo argument, not the field, is the one the checker receives.
    */
   public void bindChecker(DownloadGuard checker, yr adInfo) {
      this.checker = checker;
      if (this.checker == null) {
         return;
      }
      this.checker.setContext(this.context);
      this.checker.setAdInfo(adInfo);
      this.checker.setEnabled(allowShow);
   }

   public void report(final String eventName, final com.bytedance.sdk.openadsdk.core.fc.m.vf.s listener) {
      if (adInfo == null) {
         return;
      }

      sendEvent(null, eventName, listener);
   }

   /**
    * With no checker this returns true. forceShow overrides isAutoRepeat, so the first s setting
    * is true if either is set.
    */
   public boolean checkAndShow(boolean isAutoRepeat) {
      if (checker == null) {
         return true;
      }
      if (checker instanceof s) {
         s defaultLoadStrategy = (s) checker;
         defaultLoadStrategy.m(isAutoRepeat || forceShow);
         defaultLoadStrategy.s(skipEnabled);
         defaultLoadStrategy.vf(mode);
      }
      return checker.tryShow();
   }

   public void handleEvent(final com.bytedance.sdk.openadsdk.core.bz.qv appAdInfo, final String eventName, final String key,
         final com.bytedance.sdk.openadsdk.core.fc.m.vf.s listener) {
      if (adInfo == null) {
         return;
      }
      // A new app info lookup happens only when none was passed, am() returns 2 and the checker is
      // not a cy. In that case sendEvent runs on the background task's thread rather than the
      // caller's.
      if (appAdInfo == null && adInfo.am() == 2 && !(checker instanceof cy)) {
         // Look up the app info on a background task, then send with it
         com.bytedance.sdk.component.b.uv.s(new v(Oooo.ii1ILL1ILI(new byte[]{}, 71)) {
            @Override
            public void run() {
               com.bytedance.sdk.openadsdk.core.bz.qv auditAppInfo = if__2.vf().vf(adInfo, key);
               sendEvent(auditAppInfo, eventName, listener);
            }
         });
      } else {
         sendEvent(appAdInfo, eventName, listener);
      }
   }

   public void setAllowShow(boolean allowShow) {
      this.allowShow = allowShow;
   }

   /**
    * The dialog callback is built first so both open paths share it. A JSONException is logged and
    * skips the rest, including opening the link.
    */
   private void sendEvent(final com.bytedance.sdk.openadsdk.core.bz.qv appAdInfo, final String eventName,
         final com.bytedance.sdk.openadsdk.core.fc.m.vf.s listener) {
      com.bytedance.sdk.openadsdk.core.k.x.vf dialogume = createConfirmDialog(eventName, listener);

      try {
         JSONObject extra = new JSONObject();
         String downloadUrl;
         String appName;
         String iconUrl;
         if (appAdInfo != null) {
            com.bytedance.sdk.openadsdk.core.bz.x rewardInfo = adInfo.km();
            // Reward info values are copied into the supplied app info before its link, name and
            // icon are read.
            if (rewardInfo != null) {
               appAdInfo.vf(rewardInfo.qv());
               appAdInfo.vf(rewardInfo.m());
            }
            downloadUrl = appAdInfo.x();
            appName = appAdInfo.vf();
            iconUrl = appAdInfo.m();
         } else {
            downloadUrl = adInfo.fp();
            appName = b.s(adInfo);
            mp keyValueItem = adInfo.o();
            // The icon falls back to an empty string when o() returns null.
            iconUrl = keyValueItem != null ? keyValueItem.vf() : "";
         }

         // For ads where b_2.n holds, a status event typed by b_2.s is sent only when b_2.vf is
         // false. Other ads log a plain event carrying the checker type.
         if (b_2.n(adInfo)) {
            if (!b_2.vf(context, adInfo, appName)) {
               reportPlayableStatus(adInfo, eventName, b_2.s(context, adInfo, appName), 0, "");
            }
         } else {
            com.bytedance.sdk.openadsdk.core.p.m.s(adInfo, eventName, Oooo.ii1ILL1ILI(new byte[]{}, 129), buildBaseJson());
         }

         extra.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 169), appName);
         extra.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 45), iconUrl);
         extra.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 106), adInfo.zh());

         String extraParam = appendAdParams(downloadUrl);

         // Registers the TTDelegateActivity result callback before the link is opened, so a result
         // that arrives later finds it in place. This has no effect unless xg returns 4.
         requestPlayableResult(eventName);

         if (b_2.vf(context, adInfo, appName)) {
            sendPlayableEvent(eventName, dialogume, extraParam, iconUrl, extra);
         } else {
            com.bytedance.sdk.openadsdk.core.k.x.vf(context, adInfo.ic(), extraParam, extra.toString(), dialogume, adInfo);
         }
      } catch (JSONException e) {
         n.vf(e);
      }
   }

   /**
    * For xg values 4 and 3 the url argument is parsed as a JSON object and extended. Any other
    * value, or a parse failure, returns it unchanged.
    */
   private String appendAdParams(String url) {
      int adMaxCacheSize = bz.xg(adInfo);
      try {
         JSONObject params;
         if (adMaxCacheSize == 4) {
            params = new JSONObject(url);
            params.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 105), bz.tt(adInfo));
            params.put(Oooo.ii1ILL1ILI(new byte[]{}, 180), bz.bz(adInfo));
            params.put(Oooo.ii1ILL1ILI(new byte[]{}, 145), formatCount(adInfo.wy()));
            com.bytedance.sdk.openadsdk.core.bz.cy reportInfo = adInfo.gf();
            // Without report info, only the first three fields are added.
            if (reportInfo == null) {
               return params.toString();
            }
            params.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 244), formatMegabytes(reportInfo.uv()));
            params.put(Oooo.ii1ILL1ILI(new byte[]{}, 45), formatNumber(reportInfo.x()));
            return params.toString();
         } else if (adMaxCacheSize == 3) {
            params = new JSONObject(url);
            params.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 241), Oooo.ii1ILL1ILI(new byte[]{}, 250));
            return params.toString();
         }
      } catch (JSONException e) {
         return url;
      }
      return url;
   }

   /**
    * Rounds to the nearest unit: 125000 gives 125000 / 10000 = 12.5, which rounds to 13. Values of
    * zero or below return a fixed string.
    */
   public String formatCount(long number) {
      if (number >= 100000000) {
         long count = Math.round(number / 100000000D);
         return String.format(Oooo.ii1ILL1ILI(new byte[]{}, 5), count);
      }
      if (number >= 10000) {
         long count = Math.round(number / 10000D);
         return String.format(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 212), count);
      }
      if (number > 0) {
         return String.valueOf(number);
      } else {
         return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 241);
      }
   }

   /**
    * Truncates instead of rounding: 125000 / 10000 gives 12, and 199999999 gives 1.
    */
   public String formatNumber(long number) {
      if (number >= 100000000) {
         long count = number / 100000000;
         return String.format(Oooo.ii1ILL1ILI(new byte[]{}, 186), count);
      }
      if (number >= 10000) {
         long count = number / 10000;
         return String.format(Oooo.ii1ILL1ILI(new byte[]{}, 254), count);
      }
      if (number > 0) {
         return String.valueOf(number);
      } else {
         return Oooo.ii1ILL1ILI(new byte[]{}, 138);
      }
   }

   /**
    * Divides by 1024 twice, so 5242880 becomes 5.0. Zero or negative input returns a fixed string.
    */
   public String formatMegabytes(long bytes) {
      if (bytes <= 0) {
         return Oooo.ii1ILL1ILI(new byte[]{}, 121);
      }
      double megabytes = bytes / 1024D;
      megabytes = megabytes / 1024D;
      return String.format(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 210), megabytes);
   }

   /**
    * Used by requestPlayableResult, with type 0 on success and 1 with the message on failure. JSON
    * errors are ignored and the event is still sent.
    */
   private void reportWithType(String eventName, int type, String typeName) {
      JSONObject extra = buildBaseJson();
      try {
         extra.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 114), typeName);
         extra.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 49), type);
      } catch (Exception e) {
      }
      com.bytedance.sdk.openadsdk.core.p.m.s(adInfo, eventName, Oooo.ii1ILL1ILI(new byte[]{}, 231), extra);
   }

   /**
    * Types 5 and 6 come from createPlayableCallback, and other types come from b_2.s.
    */
   private void reportPlayableStatus(yr ad, String eventName, int reportType, int code, String msg) {
      JSONObject extra = buildBaseJson();
      try {
         // Type 6 carries the error code, message and the stored link value
         if (6 == reportType) {
            extra.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 90), code);
            // The code is recorded even when ad is null. The message and the stored value for the
            // kz() link are added only when ad is non-null.
            if (ad != null) {
               String url = ad.kz().m();
               extra.put(Oooo.ii1ILL1ILI(new byte[]{}, 204), msg);
               extra.put(Oooo.ii1ILL1ILI(new byte[]{}, 127), getConfigValue(url));
            }
         }
         extra.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 10), reportType);
      } catch (Exception e) {
      }
      com.bytedance.sdk.openadsdk.core.p.m.s(adInfo, eventName, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 63), extra);
   }

   /**
    * Returns null when no store is available, and an empty string when the key is absent.
    */
   private String getConfigValue(String key) {
      com.bytedance.sdk.component.qv.vf.s keyValueStore = s_2.vf();
      if (keyValueStore == null) {
         return null;
      }
      return keyValueStore.s(key, "");
   }

   /**
    * Both branches clear the global registration after reporting, so each registration reports at
    * most once.
    */
   private void requestPlayableResult(String eventName) {
      int adMaxCacheSize = bz.xg(adInfo);
      if (adMaxCacheSize != 4) {
         return;
      }
      uv callback = new uv() {
         @Override
         public void vf(com.bytedance.adsdk.ugeno.s.m<View> ug) {
            reportWithType(eventName, 0, "");
            TTDelegateActivity.vf((uv) null);
         }

         @Override
         public void vf(int code, String msg) {
            reportWithType(eventName, 1, msg);
            TTDelegateActivity.vf((uv) null);
         }
      };
      TTDelegateActivity.vf(callback);
   }

   /**
    * Builds the same kind of callback as requestPlayableResult but does not register it.
    * sendPlayableEvent passes it to the dialog opener instead.
    */
   private uv createPlayableCallback(String eventName) {
      uv callback = new uv() {
         @Override
         public void vf(com.bytedance.adsdk.ugeno.s.m<View> ug) {
            reportPlayableStatus(adInfo, eventName, 5, 0, "");
            TTDelegateActivity.vf((uv) null);
         }

         @Override
         public void vf(int code, String msg) {
            reportPlayableStatus(adInfo, eventName, 6, code, msg);
            TTDelegateActivity.vf((uv) null);
         }
      };
      return callback;
   }

   /**
    * Carries the checker's type, or 0 when no checker is bound.
    */
   private JSONObject buildBaseJson() {
      JSONObject json = new JSONObject();
      try {
         int type = 0;
         if (checker != null) {
            type = checker.getType();
         }
         json.put(Oooo.ii1ILL1ILI(new byte[]{}, 204), type);
      } catch (Exception e) {
         n.vf(e);
      }
      return json;
   }

   /**
    * Only the yes path runs the listener and statsInfo and sets x.s before logging. Cancel only
    * logs, and no does nothing.
    */
   private com.bytedance.sdk.openadsdk.core.k.x.vf createConfirmDialog(final String eventName,
         final com.bytedance.sdk.openadsdk.core.fc.m.vf.s listener) {
      return new com.bytedance.sdk.openadsdk.core.k.x.vf() {
         @Override
         public void onDialogBtnYes() {
            if (listener != null) {
               listener.vf();
            }
            if (statsInfo != null) {
               statsInfo.vf();
            }
            x.s = true;
            com.bytedance.sdk.openadsdk.core.p.m.s(adInfo, eventName, Oooo.ii1ILL1ILI(new byte[]{}, 32), buildBaseJson());
         }

         @Override
         public void onDialogBtnNo() {
         }

         @Override
         public void onDialogCancel() {
            com.bytedance.sdk.openadsdk.core.p.m.s(adInfo, eventName, Oooo.ii1ILL1ILI(new byte[]{}, 216), buildBaseJson());
         }
      };
   }

   /**
    * Sets a boolean flag in extra, rewrites the link through b_2.vf using the icon, and opens it
    * with the playable callback attached.
    */
   private void sendPlayableEvent(String eventName, com.bytedance.sdk.openadsdk.core.k.x.vf dialogume, String url, String iconUrl,
         JSONObject extra) throws JSONException {
      extra.put(Oooo.ii1ILL1ILI(new byte[]{}, 151), true);
      url = b_2.vf(context, url, adInfo, iconUrl);
      uv callback = createPlayableCallback(eventName);
      com.bytedance.sdk.openadsdk.core.k.x.vf(context, adInfo.ic(), url, extra.toString(), dialogume, callback, adInfo);
   }
}
