/*
 * Counts events per string key per day in a key-value store and compares the count with the daily
 * cap from SdkContext. Each key's stored value is a JSON object mapping the date string from
 * todayKey to a count. record increments that count; isOverLimit reads it. An empty key, a storage
 * error or a parse error never counts as over the limit.
 */
package com.bytedance.sdk.openadsdk.core.frequency;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.CacheFactory;

import app.util.codec.DecryptStringKt;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class DailyCapLimiter {

    private static void incrementCount(String str) {
        if (TextUtils.isEmpty(str))
            return;

        com.bytedance.sdk.component.storage.kv.KvStore store = CacheFactory.getStore(
                DecryptStringKt.decodeString(new byte[]{}, 50));

        try {
            String stored = store.getString(str, "");
            JSONObject counts = TextUtils.isEmpty(stored) ? new JSONObject() : new JSONObject(stored);
            String curDateStr = todayKey();
            int count = counts.optInt(curDateStr, 0) + 1;
            // The rewritten object holds only today's entry, so older days are dropped. For
            // example, a stored {yesterday: 5} becomes {today: 1}.
            JSONObject updated = new JSONObject();
            updated.put(curDateStr, count);
            store.putString(str, updated.toString());
        } catch (Exception ignored) {
        }

    }

    public static void record(String str) {
        incrementCount(str);
    }

    public static boolean isOverLimit(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        try {
            com.bytedance.sdk.component.storage.kv.KvStore store = CacheFactory.getStore(
                    NativeStringDecoder.decodeString(new byte[]{}, 8));
            String s2 = store.getString(str, "");
            if (TextUtils.isEmpty(s2))
                return false;

            int cap = SdkContext.getInstance().getDailyLimit();
            // A cap of zero or less disables limiting entirely.
            if (cap <= 0)
                return false;

            JSONObject jsonObject = new JSONObject(s2);
            String key = todayKey();
            int count = jsonObject.optInt(key, 0);
            // The comparison is inclusive: with a cap of 3, the third recorded event already puts
            // the key over the limit.
            return count >= cap;
        } catch (Exception e) {
            return false;
        }

    }

    @SuppressLint("SimpleDateFormat")
    private static String todayKey() {
        String curDate = null;

        try {
            curDate = new SimpleDateFormat(NativeStringDecoder.decodeString(new byte[]{}, 165)).format(new Date(System.currentTimeMillis()));
        } catch (Exception ignored) {
        }

        // Returns null if formatting throws, since the catch leaves curDate unset.
        return curDate;
    }
}
