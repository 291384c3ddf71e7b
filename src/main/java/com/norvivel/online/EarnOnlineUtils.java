/*
 * Static helpers for a rewards flow that keeps its counters and dates in Preferences. They parse
 * integers, raise or lower stored counters, draw a random value from a text range, forward events
 * to the shared uploader, and sign a parameter map. isCurrentToday checks the stored last date
 * against the current one. On first use it also seeds the day's remaining reward video count under
 * a key that ends with that date.
 */
package com.norvivel.online;

import sdk.callback.Uploader;
import sdk.core.base.util.callback.ReportClient;
import sdk.core.base.util.ntp.Digest;
import sdk.ntp.Preferences;

import sdk.core.base.stats.report.AdRequest;

import android.text.TextUtils;

import com.secure.SignKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class EarnOnlineUtils {

    /**
     * Returns false for anything Integer.parseInt rejects, including null, "12a" and values beyond
     * the int range.
     */
    public static boolean isStringInt(String inputString) {
        try {
            Integer.parseInt(inputString);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A missing key counts as 0, and there is no overflow check. Example: stored 5, nNum 3 → 8 is
     * written and returned.
     */
    public static int increasing(String key, int nNum) {
        int nDestNum = Preferences.getInt(key, 0) + nNum;
        Preferences.putInt(key, nDestNum);
        return nDestNum;
    }

    /**
     * Never stores a value below zero. Example: stored 5, nNum 3 → 2; stored 5, nNum 8 → 0 is
     * written and 0 is returned.
     */
    public static int decreasing(String key, int nNum) {
        int nDestNum = Preferences.getInt(key, 0);
        if (nDestNum >= nNum) {
            nDestNum -= nNum;
            Preferences.putInt(key, nDestNum);
        } else {
            Preferences.putInt(key, 0);
            return 0;
        }
        return nDestNum;
    }

    /**
     * Parses "low~high" and returns low + r·(high−low) with r in [0,1). Example: "1~3" gives a
     * value in [1,3). Any input that does not split into exactly two parts gives 0.5, and parts
     * that are not numbers throw NumberFormatException.
     */
    public static double getRandomFromRange(String str) {
        String[] ranges = str.split("~");
        int size = ranges.length;
        if (size != 2) {
            return 0.5;
        }

        double first = Double.parseDouble(ranges[0]);
        double second = Double.parseDouble(ranges[1]);
        double random = new Random().nextDouble();
        return first + (random * (second - first));
    }

    /**
     * Does nothing while ReportClient.uploader is null. The "" + concatenation turns a null
     * eventType into "null".
     */
    public static void reportEvent(String eventType, HashMap<String, String> event) {
        Uploader uploader = ReportClient.uploader;
        if (uploader == null) {
            return;
        }
        uploader.report(AdRequest.getInstance().getContext(), "" + eventType, event);
    }

    /**
     * The TreeMap puts the keys in ascending String order. Null or empty values and the "sign" key
     * are skipped, and "key=" plus the sign key is appended last. Example: {b=2, a=1, sign=x} →
     * "a=1&b=2&key=…", which is digested and upper-cased.
     */
    public static String map2sign(HashMap<String, String> kvs) {
        StringBuffer sign = new StringBuffer();
        TreeMap<String, String> map = new TreeMap<>(kvs);
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getValue() != null && entry.getValue().length() > 0 && !"sign".equals(entry.getKey())) {
                sign.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        String tmp = sign.append("key=").append(SignKey.getSignKey()).toString();
        return Digest.digest(tmp).toUpperCase();
    }

    /**
     * There are three cases. With no saved date, it stores the date, seeds the count with nCount
     * and returns true. With a different saved date, it stores the new date and returns false,
     * without seeding the count. With the same date, it returns true.
     */
    public static boolean isCurrentToday(int nCount, String currentLocalTime) {
        String dateSaved = Preferences.getString("last_date_remain_rewardvideo", "");
        if (TextUtils.isEmpty(dateSaved)) {
            Preferences.putString("last_date_remain_rewardvideo", currentLocalTime);
            Preferences.putInt("daily_remain_rewardvideo_times" + currentLocalTime, nCount);
            return true;
        }
        if (!currentLocalTime.equals(dateSaved)) {
            Preferences.putString("last_date_remain_rewardvideo", currentLocalTime);
            return false;
        }
        return true;
    }

}
