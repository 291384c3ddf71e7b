/*
 * Collects ad parameters from a JSON object, tags them with request details and sends them to an
 * analytics tracker. emSong must run first: it rebuilds the shared map1, or leaves it null when
 * its check fails. While map1 is null, tjEvent does nothing. tjEvent adds the request's key, type
 * and value to map1 and saves a copy under that key in common_maps. It reports map1 only when the
 * stored switch read by isReportData allows it. tjShowEvent later reports the saved copy for the
 * same request key.
 */
package com.baidu.mobads.sdk.internal;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.baidu.adapter.BaiduAdapter;
import com.norsarel.StringUtil;

import app.core.runtime.services.analytics.AdManager;
import app.assets.crypt.LogUtil;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.util.codec.DecryptStringKt;
import ad.reward.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Inspent {
    /**
     * Set by emSong; null disables tjEvent. tjEvent writes into this same map, so its entries stay
     * until they are overwritten or emSong runs again.
     */
    public static HashMap map1;
    /**
     * Holds one snapshot of map1 per request key. tjEvent writes it and tjShowEvent reads it; a
     * second tjEvent with the same key replaces the entry.
     */
    private static HashMap<String, HashMap> common_maps = new HashMap<>();

    public static void emSong(JSONObject object) {
        LogUtils.logLong(NativeStringDecoder.decodeString(new byte[]{}, 192),
                NativeStringDecoder.decodeString(new byte[]{}, 82) + object);
        String firstField = object.optString(DecryptStringKt.decodeString(new byte[]{}, 34));
        String secondField = object.optString(NativeStringDecoder.decodeString(new byte[]{}, 152));
        String thirdField = object.optString(DecryptStringKt.decodeString(new byte[]{}, 65));
        // The value read here is discarded; only the first, second, third and fifth values are
        // used.
        object.optString(NativeStringDecoder.decodeString(new byte[]{}, 48));
        String fifthField = object.optString(NativeStringDecoder.decodeString(new byte[]{}, 191));
        HashMap params = new HashMap();
        params.put(DecryptStringKt.decodeString(new byte[]{}, 156), secondField);
        params.put(DecryptStringKt.decodeString(new byte[]{}, 55), thirdField);
        params.put(NativeStringDecoder.decodeString(new byte[]{}, 138), firstField);
        // Cleared first, so input that fails the check below disables tjEvent instead of keeping
        // the previous map.
        map1 = null;
        // Either value being non-empty is enough. For example, an empty third field with a
        // non-empty fifth field still keeps the map, although the fifth value is never stored in
        // it.
        if (!TextUtils.isEmpty(thirdField) || !TextUtils.isEmpty(fifthField)) {
            map1 = params;
        } else {
            LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 46) + params);
        }

    }

    // Reads the reporting switch from the stored configuration.
    private static boolean isReportData() {
        String config = StringUtil.getValue(NativeStringDecoder.decodeString(new byte[]{}, 6));
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                if (json.has(DecryptStringKt.decodeString(new byte[]{}, 205))) {
                    // getInt throws JSONException if the value is absent or not numeric, and the
                    // catch below turns that into false.
                    int flag = json.getInt(NativeStringDecoder.decodeString(new byte[]{}, 96));
                    LogUtil.logWithStackTrace(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 165) + flag);
                    // Only exactly 1 enables reporting; 0, 2 or any other number gives false.
                    return flag == 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.logWithStackTrace(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 41));
        }

        // Reached when the stored config is empty, fails to parse or lacks the checked key.
        return false;
    }

    public static void tjEvent(AdRequest record, String value) {
        if (map1 != null) {
            String key = String.valueOf(record.getKey());
            map1.put(DecryptStringKt.decodeString(new byte[]{}, 5), key);
            map1.put(NativeStringDecoder.decodeString(new byte[]{}, 186), record.getType());
            map1.put(NativeStringDecoder.decodeString(new byte[]{}, 215), value);
            map1.put(NativeStringDecoder.decodeString(new byte[]{}, 164), 0);
            // The copy is taken after the request fields are added, so later changes to map1 do
            // not alter this key's snapshot. The copy is shallow.
            common_maps.put(key, new HashMap(map1));
            // The snapshot above is saved even when reporting is switched off, and tjShowEvent
            // reports without checking the switch.
            if (isReportData() && AdManager.tracker != null)
                AdManager.tracker.reportEvent(AdManager2.getInstance().getApplication(),
                        NativeStringDecoder.decodeString(new byte[]{}, 169), map1);
        }
    }

    public static void tjShowEvent(AdRequest record) {
        // Null when tjEvent stored nothing for this key, for instance because map1 was null; that
        // null is passed to reportEvent as it is.
        HashMap params = (HashMap) common_maps.get(String.valueOf(record.getKey()));
        if (AdManager.tracker != null) AdManager.tracker.reportEvent(AdManager2.getInstance().getApplication(),
                DecryptStringKt.decodeString(new byte[]{}, 211), params);
    }
}
