/*
 * Turns installed-package data into AppPackageInfo records and then into JSON for reporting.
 * getAppPackageInfos picks one of two sources. When a package list is provided from outside, it
 * uses only that list. Otherwise, when a ConfigService exists and the app-list switch is on, it
 * combines an activity-intent query, the device's installed-package list and the configured
 * package names. toAppPackageInfo builds each record, and toJsonArray with toJson serialises the
 * results. getAppJsonArrays instead checks a caller-given list and splits it into installed and
 * missing packages.
 */
package com.kwad.components.ad.applist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.app.AppPackageInfo;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.function.ResultCallback;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ConfigService;
import com.kwad.sdk.utils.AppLabelUtils;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.DeviceInfo;
import com.kwad.sdk.utils.DeviceInfoUtils;
import com.kwad.sdk.utils.FeatureSwitch;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.PackageInfoUtils;
import com.kwad.sdk.utils.ThreadPool;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppPackageHelper {
   /**
    * Fills a record from PackageInfo but never sets reportMethod, so callers tag the source
    * themselves. isSystemApp is computed only when applicationInfo is non-null. The label is
    * loaded only when a PackageManager is given, applicationInfo exists and AppLabelUtils allows
    * it. If loadLabel throws, the error is logged and appName keeps its default.
    */
   public static AppPackageInfo toAppPackageInfo(@NonNull PackageInfo packageInfo, @Nullable PackageManager packageManager) {
      AppPackageInfo appInfo = new AppPackageInfo();
      appInfo.packageName = packageInfo.packageName;
      ApplicationInfo applicationInfo = packageInfo.applicationInfo;
      if (applicationInfo != null) {
         // A package counts as a system app if either the system flag or the updated-system flag
         // is set.
         appInfo.isSystemApp = hasSystemFlag(applicationInfo) || hasUpdatedSystemFlag(packageInfo.applicationInfo);
      }

      appInfo.versionName = packageInfo.versionName;
      appInfo.firstInstallTime = packageInfo.firstInstallTime;
      appInfo.lastUpdateTime = packageInfo.lastUpdateTime;
      if (packageManager != null && packageInfo.applicationInfo != null) {
         if (AppLabelUtils.canLoadLabel(ServiceProvider.getContext(), packageInfo.packageName)) {
            try {
               appInfo.appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            } catch (Throwable e) {
               Logger2.printStackTraceOnly(e);
            }
         }
      }

      return appInfo;
   }

   @NonNull
   private static Map<String, AppPackageInfo> loadAppInfoMap(Context context, List<String> packageNames) {
      Map<String, AppPackageInfo> result = new HashMap<>();
      if (context != null && packageNames != null) {
         for (String packageName : packageNames) {
            try {
               PackageManager packageManager = context.getPackageManager();
               PackageInfo packageInfo = PackageInfoUtils.getPackageInfo(context, packageName, 0);
               if (packageInfo != null) {
                  AppPackageInfo appInfo = toAppPackageInfo(packageInfo, packageManager);
                  result.put(appInfo.packageName, appInfo);
               }
            } catch (Exception e) {
            }
         }
      }

      return result;
   }

   @NonNull
   public static Map<String, AppPackageInfo> getAppPackageInfos(Context context) {
      Map<String, AppPackageInfo> result = new HashMap<>();
      if (context == null) {
         return result;
      } else {
         PackageManager packageManager = context.getPackageManager();
         // The provided-list branch returns before ConfigService and the feature switch are
         // checked, so neither setting gates it.
         if (DeviceInfoUtils.isPackageListProvided()) {
            try {
               List providedList = DeviceInfoUtils.getProvidedPackageList();
               if (providedList == null || providedList.isEmpty()) {
                  return result;
               }

               // The loop walks a copy, not the provided list itself.
               ArrayList copy = new ArrayList(providedList);
               Iterator iterator = copy.iterator();

               while (iterator.hasNext()) {
                  String packageName = (String)iterator.next();

                  // Each package has its own catch, so one failing lookup skips only that package.
                  try {
                     PackageInfo packageInfo = PackageInfoUtils.getPackageInfo(context, packageName, 0);
                     if (packageInfo == null) {
                        continue;
                     }

                     AppPackageInfo appInfo = toAppPackageInfo(packageInfo, packageManager);
                     // reportMethod values used here: 3 for the provided list, 1 for the intent
                     // query and 2 for installed packages not found by the query.
                     appInfo.reportMethod = 3;
                     result.put(appInfo.packageName, appInfo);
                  } catch (Throwable e) {
                  }
               }
            } catch (Exception e) {
            }

            return result;
         } else {
            ConfigService configService = ServiceProvider.get(ConfigService.class);
            if (configService != null) {
               // With the switch off, the result stays empty and the configured package list is
               // not read either.
               if (FeatureSwitch.isAppListEnabled()) {
                  try {
                     List<String> installedPackages = DeviceInfo.getInstalledPackageNames(context);
                     Intent intent = new Intent(NativeStringDecoder.decodeString(new byte[]{}, 198), null);
                     intent.addCategory(NativeStringDecoder.decodeString(new byte[]{}, 230));
                     // Query flag 32 is passed as is. Each resolved activity's package is looked
                     // up again through PackageInfoUtils.
                     Iterator<ResolveInfo> resolveIterator = context.getPackageManager().queryIntentActivities(intent, 32).iterator();

                     while (resolveIterator.hasNext()) {
                        ResolveInfo resolveInfo = resolveIterator.next();
                        if (resolveInfo == null) {
                           continue;
                        }

                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        if (activityInfo == null || TextUtils.isEmpty(activityInfo.packageName)) {
                           continue;
                        }

                        String packageName = resolveInfo.activityInfo.packageName;
                        // packages found by the intent query are not reported again below
                        if (installedPackages != null && !installedPackages.isEmpty()) {
                           installedPackages.remove(packageName);
                        }

                        // Lookups in this loop have no per-item catch. A throw here ends both this
                        // loop and the installed-package pass below through the outer catch, but
                        // the configured list at the end is still added.
                        PackageInfo packageInfo = PackageInfoUtils.getPackageInfo(context, packageName, 0);
                        if (packageInfo != null) {
                           AppPackageInfo appInfo = toAppPackageInfo(packageInfo, packageManager);
                           appInfo.reportMethod = 1;
                           result.put(appInfo.packageName, appInfo);
                        }
                     }

                     // Only installed packages that the intent query did not return are handled
                     // here. For example, if installed is [a, b, c] and the query returns a, then
                     // b and c get reportMethod 2.
                     if (installedPackages != null && !installedPackages.isEmpty()) {
                        Iterator<String> remainingIterator = installedPackages.iterator();

                        while (remainingIterator.hasNext()) {
                           String remainingName = remainingIterator.next();

                           try {
                              PackageInfo remainingInfo = PackageInfoUtils.getPackageInfo(context, remainingName, 0);
                              if (remainingInfo == null) {
                                 continue;
                              }

                              AppPackageInfo remainingApp = toAppPackageInfo(remainingInfo, packageManager);
                              remainingApp.reportMethod = 2;
                              result.put(remainingApp.packageName, remainingApp);
                           } catch (Throwable e) {
                           }
                        }
                     }
                  } catch (Exception e) {
                  }

                  // This runs outside the try, so it happens even after a failure above. putAll
                  // replaces any earlier entry with the same package name, and the replacement has
                  // no reportMethod set by this class.
                  result.putAll(loadAppInfoMap(context, configService.getAppListPackages()));
               }

               return result;
            } else {
               return result;
            }
         }
      }
   }

   // ApplicationInfo.FLAG_SYSTEM
   private static boolean hasSystemFlag(ApplicationInfo applicationInfo) {
      boolean flagged;
      // Tests bit 1 of the flags.
      if ((applicationInfo.flags & 1) != 0) {
         flagged = true;
      } else {
         flagged = false;
      }

      return flagged;
   }

   // ApplicationInfo.FLAG_UPDATED_SYSTEM_APP
   private static boolean hasUpdatedSystemFlag(ApplicationInfo applicationInfo) {
      boolean flagged;
      // Tests bit 128 of the flags.
      if ((applicationInfo.flags & 128) != 0) {
         flagged = true;
      } else {
         flagged = false;
      }

      return flagged;
   }

   /**
    * Builds the full package map inside a task given to ThreadPool and hands the JSON array to the
    * callback from within that task. The callback is used without a null check.
    */
   public static void queryAppsAsync(Context context, ResultCallback<JSONArray> callback) {
      ThreadPool.execute(new AsyncTask2() {
         @Override
         public final void doTask() {
            JSONArray array = AppPackageHelper.toJsonArray(AppPackageHelper.getAppPackageInfos(context));
            callback.accept(array);
         }
      });
   }

   @NonNull
   public static JSONArray[] getAppJsonArrays(Context context, List<String> packageNames) {
      JSONArray[] arrays = new JSONArray[2];
      ConfigService configService = ServiceProvider.get(ConfigService.class);
      if (context != null && packageNames != null && !packageNames.isEmpty()) {
         if (configService == null) {
            return arrays;
         }

         if (!FeatureSwitch.isAppListEnabled()) {
            return arrays;
         }

         Map<String, AppPackageInfo> installed = new HashMap<>();
         Map<String, AppPackageInfo> missing = new HashMap<>();

         for (String packageName : packageNames) {
            try {
               PackageManager packageManager = context.getPackageManager();
               PackageInfo packageInfo = PackageInfoUtils.getPackageInfo(context, packageName, 0);
               if (packageInfo != null) {
                  AppPackageInfo appInfo = toAppPackageInfo(packageInfo, packageManager);
                  installed.put(appInfo.packageName, appInfo);
               } else {
                  AppPackageInfo missingInfo = new AppPackageInfo();
                  missingInfo.packageName = packageName;
                  missing.put(packageName, missingInfo);
               }
            } catch (Exception e) {
               AppPackageInfo missingInfo = new AppPackageInfo();
               missingInfo.packageName = packageName;
               missing.put(packageName, missingInfo);
            }
         }

         arrays[0] = toJsonArray(installed);
         arrays[1] = toJsonArray(missing);
      }

      return arrays;
   }

   @NonNull
   public static JSONArray toJsonArray(@NonNull Map<String, AppPackageInfo> infos) {
      JSONArray array = new JSONArray();

      try {
         for (String key : infos.keySet()) {
            AppPackageInfo appInfo = (AppPackageInfo)infos.get(key);
            if (appInfo != null && !TextUtils.isEmpty(appInfo.packageName)) {
               JsonUtils.appendJson(array, toJson(appInfo));
            }
         }
      } catch (Exception e) {
         Logger2.printStackTraceOnly(e);
      }

      return array;
   }

   /**
    * Writes seven fields. isSystemApp becomes 1 or 0, and a reportMethod never set stays at its
    * default.
    */
   public static JSONObject toJson(AppPackageInfo appInfo) {
      JSONObject object = new JSONObject();
      JsonUtils.putValue(object, DecryptStringKt.decodeString(new byte[]{}, 188), appInfo.packageName);
      JsonUtils.putValue(object, NativeStringDecoder.decodeString(new byte[]{}, 117), appInfo.isSystemApp ? 1 : 0);
      JsonUtils.putValue(object, DecryptStringKt.decodeString(new byte[]{}, 55), appInfo.versionName);
      JsonUtils.putValue(object, NativeStringDecoder.decodeString(new byte[]{}, 7), appInfo.firstInstallTime);
      JsonUtils.putValue(object, DecryptStringKt.decodeString(new byte[]{}, 215), appInfo.lastUpdateTime);
      JsonUtils.putValue(object, NativeStringDecoder.decodeString(new byte[]{}, 27), appInfo.reportMethod);
      JsonUtils.putValue(object, NativeStringDecoder.decodeString(new byte[]{}, 12), appInfo.appName);
      return object;
   }
}
