/*
 * Holds ad-loading settings at two levels: process-wide static limits, flags and integer ranges,
 * and per-ad values read from each ad's JSON. applyJson fills the statics from a nested JSON
 * object, saveToStore writes them to a KeyValueStore and loadFromStore reads them back, so until
 * one of these runs the statics hold Java defaults (zero, empty lists). Instances are built from
 * an ad's JSON and written back with toJson, and the static per-ad getters reach them through
 * AdInfo4.getAdLoadConfig, returning fixed defaults when there is no config. The isAllowed family
 * combines the static flags with these per-ad fields, and isInRangeFor tests a value against one
 * of four range lists.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.storage.preferences.KeyValueStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLoadConfig {
   /**
    * Every static field is shared by all callers and is replaced field by field whenever applyJson
    * or loadFromStore runs.
    */
   private static int batchSize;
   private static int delayMs;
   private static int intervalSeconds;
   private static int maxRetry;
   private static int minCountOnFalse;
   private static int minCountOnTrue;
   private static int mobileLimitFlag;
   private static int timeoutMs;
   private static int timeoutSeconds;
   // Each entry is an inclusive {min, max} range.
   private static final ArrayList<int[]> rangesA = new ArrayList<>();
   /**
    * isInRangeFor picks the list from its two booleans: (true, true) uses rangesB, (true, false)
    * rangesA, (false, true) rangesD and (false, false) rangesC.
    */
   private static final ArrayList<int[]> rangesB = new ArrayList<>();
   private static final ArrayList<int[]> rangesC = new ArrayList<>();
   private static final ArrayList<int[]> rangesD = new ArrayList<>();
   /**
    * The four flag fields (with cacheFlag and mobileLimitFlag) count as set only when exactly 1;
    * applyJson forces any value outside 0..1 back to 1, but loadFromStore stores whatever it
    * reads.
    */
   private static int showFlag;
   private static int reportFlag;
   private static int cacheFlag;
   private static int limitOnTrue;
   private static int limitOnFalse;
   /**
    * Per-ad values, fixed once the constructor has read them from the ad's JSON.
    */
   private final int cacheType;
   private final String label;
   private final int limitCount;
   private final int priority;
   private final int delayTime;
   private final int weight;

   /**
    * A missing or non-numeric key gives limitCount -1 and 0 for the other ints, and label falls
    * back to a second decoded string; the -1 makes every limitCount > 0 check fail for an ad that
    * omits the key.
    */
   public AdLoadConfig(JSONObject jsonObject) {
      this.limitCount = jsonObject.optInt(NativeStringDecoder.decode(new byte[]{}, 2), -1);
      this.cacheType = jsonObject.optInt(NativeStringDecoder.decode(new byte[]{}, 220), 0);
      this.delayTime = jsonObject.optInt(NativeStringDecoder.decode(new byte[]{}, 118), 0);
      this.priority = jsonObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 218), 0);
      this.weight = jsonObject.optInt(NativeStringDecoder.decode(new byte[]{}, 83), 0);
      this.label = jsonObject.optString(NativeStringDecoder.decode(new byte[]{}, 201), NativeStringDecoder.decode(new byte[]{}, 82));
   }

   public static int getBatchSize() {
      return batchSize;
   }

   /**
    * Returns 0 both when the ad is null and when the ad has no config, so callers cannot tell
    * those cases from a real 0.
    */
   public static int getCacheType(AdInfo4 adInfo4) {
      AdLoadConfig config = configOf(adInfo4);
      if (config == null) {
         return 0;
      }
      return config.cacheType;
   }

   /**
    * Single null guard for all per-ad getters; a null result from getAdLoadConfig is passed
    * through and handled by each caller.
    */
   private static AdLoadConfig configOf(AdInfo4 adInfo4) {
      if (adInfo4 == null) {
         return null;
      }
      return adInfo4.getAdLoadConfig();
   }

   /**
    * Integer division truncates toward zero: 1500 ms gives 1 and 999 ms gives 0.
    */
   public static int getDelaySeconds() {
      return delayMs / 1000;
   }

   public static int getDelayTime(AdInfo4 adInfo4) {
      AdLoadConfig config = configOf(adInfo4);
      if (config == null) {
         return 0;
      }
      return config.delayTime;
   }

   public static int getIntervalSeconds() {
      return intervalSeconds;
   }

   /**
    * With no config this returns a fixed decoded string instead of null.
    */
   public static String getLabel(AdInfo4 adInfo4) {
      AdLoadConfig config = configOf(adInfo4);
      if (config == null) {
         return DecryptStringKt.decryptString(new byte[]{}, 27);
      }
      return config.label;
   }

   /**
    * The -1 fallback matches the constructor's default, so an ad without config never passes the
    * limitCount > 0 checks below.
    */
   public static int getLimitCount(AdInfo4 adInfo4) {
      AdLoadConfig config = configOf(adInfo4);
      if (config == null) {
         return -1;
      }
      return config.limitCount;
   }

   public static int getLimitFor(boolean z) {
      return z ? limitOnTrue : limitOnFalse;
   }

   public static int getMaxRetry() {
      return maxRetry;
   }

   public static int getMinCount(boolean z) {
      return z ? minCountOnTrue : minCountOnFalse;
   }

   public static int getPriority(AdInfo4 adInfo4) {
      AdLoadConfig config = configOf(adInfo4);
      if (config == null) {
         return 0;
      }
      return config.priority;
   }

   public static int getTimeoutMs() {
      return timeoutMs;
   }

   public static int getTimeoutSeconds() {
      return timeoutSeconds;
   }

   public static int getWeight(AdInfo4 adInfo4) {
      AdLoadConfig config = configOf(adInfo4);
      if (config == null) {
         return 0;
      }
      return config.weight;
   }

   /**
    * Three checks are tried in order with short-circuiting: the show or report check chosen by z,
    * then the delayTime check, then the weight check. Example: an ad with delayTime 1 and
    * limitCount 2, with z2 false, passes the second check whatever its cacheType or weight.
    */
   public static boolean isAllowed(boolean z, AdInfo4 adInfo4, boolean z2) {
      return isAllowedBy(z, adInfo4, z2) || isSecondaryAllowed(adInfo4, z2) || isPrimaryAllowed(adInfo4, z2);
   }

   public static boolean isAllowedBy(boolean z, AdInfo4 adInfo4, boolean z2) {
      return z ? isShowAllowed(adInfo4, z2) : isReportTypeAllowed(adInfo4, z2);
   }

   public static boolean isCacheFlagSet() {
      return cacheFlag == 1;
   }

   /**
    * priority is compared as thousandths of i: with priority 5000, i = 5 gives 5000 >= 5000 and
    * returns true, while i = 4 returns false. A priority of 0 or less always returns false. i
    * above 2147483 overflows int when multiplied by 1000.
    */
   public static boolean isCountReached(int i, AdInfo4 adInfo4) {
      return getPriority(adInfo4) > 0 && i * 1000 >= getPriority(adInfo4);
   }

   public static boolean isInRangeFor(boolean z, boolean z2, int i) {
      return z ? matchesRangeList(z2, i) : matchesRangeSet(z2, i);
   }

   /**
    * When z is true the check also needs mobileLimitFlag == 1; when z is false the flag is ignored
    * and only weight == 1 and limitCount > 0 decide.
    */
   public static boolean isPrimaryAllowed(AdInfo4 adInfo4, boolean z) {
      if (z && mobileLimitFlag != 1) {
         return false;
      }
      return getWeight(adInfo4) == 1 && getLimitCount(adInfo4) > 0;
   }

   public static boolean isReportFlagSet() {
      return reportFlag == 1;
   }

   /**
    * Same per-ad test as isShowAllowed (cacheType == 1 and limitCount > 0); the two differ only in
    * which global flag gates the z == true case.
    */
   private static boolean isReportTypeAllowed(AdInfo4 adInfo4, boolean z) {
      if (z && reportFlag != 1) {
         return false;
      }
      return getCacheType(adInfo4) == 1 && getLimitCount(adInfo4) > 0;
   }

   public static boolean isRetryFlagSet() {
      return mobileLimitFlag == 1;
   }

   /**
    * Gated by cacheFlag when z is true, then needs delayTime == 1 and a positive limitCount.
    */
   public static boolean isSecondaryAllowed(AdInfo4 adInfo4, boolean z) {
      if (z && cacheFlag != 1) {
         return false;
      }
      return getDelayTime(adInfo4) == 1 && getLimitCount(adInfo4) > 0;
   }

   /**
    * Gated by showFlag when z is true; otherwise only the ad's cacheType and limitCount decide.
    */
   private static boolean isShowAllowed(AdInfo4 adInfo4, boolean z) {
      if (z && showFlag != 1) {
         return false;
      }
      return getCacheType(adInfo4) == 1 && getLimitCount(adInfo4) > 0;
   }

   public static boolean isShowFlagSet() {
      return showFlag == 1;
   }

   /**
    * Like isCountReached but the threshold is lowered by getLimitFor(z) thousand. Example:
    * priority 5000 with limitOnTrue 3 gives a threshold of 5000 - 3000 = 2000, so i = 2 returns
    * true for z true. A limit large enough makes the threshold negative, and then any non-negative
    * i passes.
    */
   public static boolean isWeightReached(int i, AdInfo4 adInfo4, boolean z) {
      return getPriority(adInfo4) > 0 && i * 1000 >= getPriority(adInfo4) - (getLimitFor(z) * 1000);
   }

   /**
    * Linear scan with inclusive bounds that returns on the first matching pair; an empty list
    * returns false, and a pair whose min exceeds its max never matches.
    */
   private static boolean matchesRangeList(boolean z, int i) {
      if (z) {
         Iterator<int[]> it = rangesB.iterator();
         while (it.hasNext()) {
            int[] next = it.next();
            if (i >= next[0] && i <= next[1]) {
               return true;
            }
         }
         return false;
      }
      Iterator<int[]> it2 = rangesA.iterator();
      while (it2.hasNext()) {
         int[] next2 = it2.next();
         if (i >= next2[0] && i <= next2[1]) {
            return true;
         }
      }
      return false;
   }

   /**
    * Same inclusive scan as matchesRangeList, over rangesD when z is true and rangesC otherwise.
    */
   private static boolean matchesRangeSet(boolean z, int i) {
      if (z) {
         Iterator<int[]> it = rangesD.iterator();
         while (it.hasNext()) {
            int[] next = it.next();
            if (i >= next[0] && i <= next[1]) {
               return true;
            }
         }
         return false;
      }
      Iterator<int[]> it2 = rangesC.iterator();
      while (it2.hasNext()) {
         int[] next2 = it2.next();
         if (i >= next2[0] && i <= next2[1]) {
            return true;
         }
      }
      return false;
   }

   /**
    * Settings come from a nested object; if it is absent the method returns before touching any
    * field. Inside, each scalar takes its listed default when its key is missing, and any
    * exception ends parsing silently, so fields assigned before it keep their new values.
    */
   public static void applyJson(JSONObject jsonObject) {
      JSONObject optJSONObject = jsonObject.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 85));
      if (optJSONObject == null) {
         return;
      }
      try {
         // Example of the clamp: 2 or -1 becomes 1, while 0 stays 0 and turns the flag off.
         int optInt = optJSONObject.optInt(NativeStringDecoder.decode(new byte[]{}, 49), 1);
         showFlag = optInt;
         if (optInt < 0 || optInt > 1) {
            showFlag = 1;
         }
         int optInt2 = optJSONObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 245), 1);
         reportFlag = optInt2;
         if (optInt2 < 0 || optInt2 > 1) {
            reportFlag = 1;
         }
         intervalSeconds = optJSONObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 177), 3);
         maxRetry = optJSONObject.optInt(NativeStringDecoder.decode(new byte[]{}, 160), 2);
         timeoutSeconds = optJSONObject.optInt(NativeStringDecoder.decode(new byte[]{}, 230), 5);
         minCountOnTrue = optJSONObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 177), 0);
         minCountOnFalse = optJSONObject.optInt(NativeStringDecoder.decode(new byte[]{}, 47), 3);
         limitOnTrue = optJSONObject.optInt(NativeStringDecoder.decode(new byte[]{}, 19), 3);
         limitOnFalse = optJSONObject.optInt(NativeStringDecoder.decode(new byte[]{}, 245), 3);
         int optInt3 = optJSONObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 128), 1);
         cacheFlag = optInt3;
         if (optInt3 < 0 || optInt3 > 1) {
            cacheFlag = 1;
         }
         batchSize = optJSONObject.optInt(NativeStringDecoder.decode(new byte[]{}, 187), 3);
         int optInt4 = optJSONObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 110), 1);
         mobileLimitFlag = optInt4;
         if (optInt4 < 0 || optInt4 > 1) {
            mobileLimitFlag = 1;
         }
         timeoutMs = optJSONObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 123), 5000);
         delayMs = optJSONObject.optInt(NativeStringDecoder.decode(new byte[]{}, 34), 0);
         // A non-empty array replaces the list; inner entries that are not two-element arrays are
         // skipped, so the list can end up empty, and a non-numeric element becomes 0 through
         // optInt, for example ["a", 5] gives {0, 5}.
         JSONArray optJSONArray = optJSONObject.optJSONArray(NativeStringDecoder.decode(new byte[]{}, 52));
         if (optJSONArray != null && optJSONArray.length() > 0) {
            rangesA.clear();
            for (int i = 0; i < optJSONArray.length(); i++) {
               JSONArray optJSONArray2 = optJSONArray.optJSONArray(i);
               if (optJSONArray2 != null && optJSONArray2.length() == 2) {
                  rangesA.add(new int[]{optJSONArray2.optInt(0), optJSONArray2.optInt(1)});
               }
            }
         } else {
            // The {0, 500} default is appended to whatever the list already holds without clearing
            // it first.
            rangesA.add(new int[]{0, 500});
         }
         JSONArray optJSONArray3 = optJSONObject.optJSONArray(DecryptStringKt.decryptString(new byte[]{}, 235));
         if (optJSONArray3 != null && optJSONArray3.length() > 0) {
            rangesB.clear();
            for (int i2 = 0; i2 < optJSONArray3.length(); i2++) {
               JSONArray optJSONArray4 = optJSONArray3.optJSONArray(i2);
               if (optJSONArray4 != null && optJSONArray4.length() == 2) {
                  rangesB.add(new int[]{optJSONArray4.optInt(0), optJSONArray4.optInt(1)});
               }
            }
         } else {
            rangesB.add(new int[]{0, 500});
         }
         JSONArray optJSONArray5 = optJSONObject.optJSONArray(NativeStringDecoder.decode(new byte[]{}, 148));
         if (optJSONArray5 != null && optJSONArray5.length() > 0) {
            rangesC.clear();
            for (int i3 = 0; i3 < optJSONArray5.length(); i3++) {
               JSONArray optJSONArray6 = optJSONArray5.optJSONArray(i3);
               if (optJSONArray6 != null && optJSONArray6.length() == 2) {
                  rangesC.add(new int[]{optJSONArray6.optInt(0), optJSONArray6.optInt(1)});
               }
            }
         } else {
            rangesC.add(new int[]{0, 500});
         }
         JSONArray optJSONArray7 = optJSONObject.optJSONArray(NativeStringDecoder.decode(new byte[]{}, 239));
         if (optJSONArray7 != null && optJSONArray7.length() > 0) {
            rangesD.clear();
            for (int i4 = 0; i4 < optJSONArray7.length(); i4++) {
               JSONArray optJSONArray8 = optJSONArray7.optJSONArray(i4);
               if (optJSONArray8 != null && optJSONArray8.length() == 2) {
                  rangesD.add(new int[]{optJSONArray8.optInt(0), optJSONArray8.optInt(1)});
               }
            }
            // Returning here skips the default append below, giving the same branching as the
            // three lists above.
            return;
         }
         rangesD.add(new int[]{0, 500});
      } catch (Exception unused) {
      }
   }

   /**
    * Reads the same scalars with the same defaults as applyJson but applies no 0..1 clamp to the
    * flags. A range list is replaced only when its stored set is non-empty; otherwise it stays as
    * it was and no default is added.
    */
   public static void loadFromStore(KeyValueStore keyValueStore) {
      try {
         showFlag = keyValueStore.getInt(NativeStringDecoder.decode(new byte[]{}, 185), 1);
         reportFlag = keyValueStore.getInt(NativeStringDecoder.decode(new byte[]{}, 161), 1);
         intervalSeconds = keyValueStore.getInt(DecryptStringKt.decryptString(new byte[]{}, 26), 3);
         maxRetry = keyValueStore.getInt(NativeStringDecoder.decode(new byte[]{}, 244), 2);
         timeoutSeconds = keyValueStore.getInt(NativeStringDecoder.decode(new byte[]{}, 106), 5);
         minCountOnTrue = keyValueStore.getInt(NativeStringDecoder.decode(new byte[]{}, 211), 0);
         minCountOnFalse = keyValueStore.getInt(NativeStringDecoder.decode(new byte[]{}, 73), 3);
         limitOnTrue = keyValueStore.getInt(NativeStringDecoder.decode(new byte[]{}, 198), 3);
         limitOnFalse = keyValueStore.getInt(DecryptStringKt.decryptString(new byte[]{}, 128), 3);
         cacheFlag = keyValueStore.getInt(DecryptStringKt.decryptString(new byte[]{}, 33), 1);
         batchSize = keyValueStore.getInt(NativeStringDecoder.decode(new byte[]{}, 12), 3);
         mobileLimitFlag = keyValueStore.getInt(NativeStringDecoder.decode(new byte[]{}, 150), 1);
         timeoutMs = keyValueStore.getInt(DecryptStringKt.decryptString(new byte[]{}, 24), 5000);
         delayMs = keyValueStore.getInt(NativeStringDecoder.decode(new byte[]{}, 81), 0);
         Set<String> stringSet = keyValueStore.getStringSet(NativeStringDecoder.decode(new byte[]{}, 23), null);
         if (stringSet != null && !stringSet.isEmpty()) {
            rangesA.clear();
            // A stored set has no order, so the rebuilt list's order can differ from the one that
            // was saved; matching does not depend on order.
            for (String str : stringSet) {
               // String.split treats its argument as a regular expression; only strings that split
               // into exactly two parts are kept, and Integer.parseInt throws on non-numeric text,
               // which the outer catch swallows, leaving this list partly filled and the later
               // lists unread.
               String[] split = str.split(DecryptStringKt.decryptString(new byte[]{}, 245));
               if (split.length == 2) {
                  rangesA.add(new int[]{Integer.parseInt(split[0]), Integer.parseInt(split[1])});
               }
            }
         }
         Set<String> stringSet2 = keyValueStore.getStringSet(DecryptStringKt.decryptString(new byte[]{}, 47), null);
         if (stringSet2 != null && !stringSet2.isEmpty()) {
            rangesB.clear();
            for (String str2 : stringSet2) {
               String[] split2 = str2.split(DecryptStringKt.decryptString(new byte[]{}, 79));
               if (split2.length == 2) {
                  rangesB.add(new int[]{Integer.parseInt(split2[0]), Integer.parseInt(split2[1])});
               }
            }
         }
         Set<String> stringSet3 = keyValueStore.getStringSet(DecryptStringKt.decryptString(new byte[]{}, 40), null);
         if (stringSet3 != null && !stringSet3.isEmpty()) {
            rangesC.clear();
            for (String str3 : stringSet3) {
               String[] split3 = str3.split(DecryptStringKt.decryptString(new byte[]{}, 39));
               if (split3.length == 2) {
                  rangesC.add(new int[]{Integer.parseInt(split3[0]), Integer.parseInt(split3[1])});
               }
            }
         }
         Set<String> stringSet4 = keyValueStore.getStringSet(NativeStringDecoder.decode(new byte[]{}, 116), null);
         // An absent or empty set leaves rangesD unchanged and ends the method.
         if (stringSet4 == null || stringSet4.isEmpty()) {
            return;
         }
         rangesD.clear();
         for (String str4 : stringSet4) {
            String[] split4 = str4.split(DecryptStringKt.decryptString(new byte[]{}, 79));
            if (split4.length == 2) {
               rangesD.add(new int[]{Integer.parseInt(split4[0]), Integer.parseInt(split4[1])});
            }
         }
      } catch (Exception unused) {
      }
   }

   /**
    * Writes each scalar, then each non-empty range list as a set of strings joining min and max
    * with a separator. An empty list writes nothing, so whatever set was stored earlier stays in
    * the store.
    */
   public static void saveToStore(KeyValueStore keyValueStore) {
      try {
         keyValueStore.putInt(NativeStringDecoder.decode(new byte[]{}, 120), showFlag);
         keyValueStore.putInt(DecryptStringKt.decryptString(new byte[]{}, 203), reportFlag);
         keyValueStore.putInt(NativeStringDecoder.decode(new byte[]{}, 71), intervalSeconds);
         keyValueStore.putInt(DecryptStringKt.decryptString(new byte[]{}, 114), maxRetry);
         keyValueStore.putInt(NativeStringDecoder.decode(new byte[]{}, 79), timeoutSeconds);
         keyValueStore.putInt(DecryptStringKt.decryptString(new byte[]{}, 202), minCountOnTrue);
         keyValueStore.putInt(DecryptStringKt.decryptString(new byte[]{}, 153), minCountOnFalse);
         keyValueStore.putInt(NativeStringDecoder.decode(new byte[]{}, 216), limitOnTrue);
         keyValueStore.putInt(NativeStringDecoder.decode(new byte[]{}, 24), limitOnFalse);
         keyValueStore.putInt(NativeStringDecoder.decode(new byte[]{}, 55), cacheFlag);
         keyValueStore.putInt(DecryptStringKt.decryptString(new byte[]{}, 46), batchSize);
         keyValueStore.putInt(NativeStringDecoder.decode(new byte[]{}, 131), mobileLimitFlag);
         keyValueStore.putInt(DecryptStringKt.decryptString(new byte[]{}, 203), timeoutMs);
         keyValueStore.putInt(NativeStringDecoder.decode(new byte[]{}, 85), delayMs);
         if (!rangesA.isEmpty()) {
            HashSet hashSet = new HashSet();
            Iterator<int[]> it = rangesA.iterator();
            while (it.hasNext()) {
               int[] next = it.next();
               // Entries that are null or not pairs are left out, and identical ranges collapse to
               // one string because the container is a set.
               if (next != null && next.length == 2) {
                  hashSet.add(next[0] + DecryptStringKt.decryptString(new byte[]{}, 87) + next[1]);
               }
            }
            keyValueStore.putStringSet(NativeStringDecoder.decode(new byte[]{}, 185), hashSet);
         }
         if (!rangesB.isEmpty()) {
            HashSet hashSet2 = new HashSet();
            Iterator<int[]> it2 = rangesB.iterator();
            while (it2.hasNext()) {
               int[] next2 = it2.next();
               if (next2 != null && next2.length == 2) {
                  hashSet2.add(next2[0] + DecryptStringKt.decryptString(new byte[]{}, 44) + next2[1]);
               }
            }
            keyValueStore.putStringSet(DecryptStringKt.decryptString(new byte[]{}, 104), hashSet2);
         }
         if (!rangesC.isEmpty()) {
            HashSet hashSet3 = new HashSet();
            Iterator<int[]> it3 = rangesC.iterator();
            while (it3.hasNext()) {
               int[] next3 = it3.next();
               if (next3 != null && next3.length == 2) {
                  hashSet3.add(next3[0] + DecryptStringKt.decryptString(new byte[]{}, 82) + next3[1]);
               }
            }
            keyValueStore.putStringSet(NativeStringDecoder.decode(new byte[]{}, 242), hashSet3);
         }
         if (!rangesD.isEmpty()) {
            HashSet hashSet4 = new HashSet();
            Iterator<int[]> it4 = rangesD.iterator();
            while (it4.hasNext()) {
               int[] next4 = it4.next();
               if (next4 != null && next4.length == 2) {
                  hashSet4.add(next4[0] + NativeStringDecoder.decode(new byte[]{}, 104) + next4[1]);
               }
            }
            keyValueStore.putStringSet(NativeStringDecoder.decode(new byte[]{}, 232), hashSet4);
         }
      } catch (Exception unused) {
      }
   }

   /**
    * Writes the six per-ad values into the caller's object; a JSONException stops the remaining
    * puts and is ignored, leaving the keys already written in place.
    */
   public void toJson(JSONObject jsonObject) {
      try {
         jsonObject.put(DecryptStringKt.decryptString(new byte[]{}, 28), this.limitCount);
         jsonObject.put(NativeStringDecoder.decode(new byte[]{}, 114), this.cacheType);
         jsonObject.put(DecryptStringKt.decryptString(new byte[]{}, 95), this.delayTime);
         jsonObject.put(NativeStringDecoder.decode(new byte[]{}, 80), this.priority);
         jsonObject.put(NativeStringDecoder.decode(new byte[]{}, 121), this.weight);
         jsonObject.put(NativeStringDecoder.decode(new byte[]{}, 195), this.label);
      } catch (JSONException unused) {
      }
   }
}
