/*
 * Collects ad details from JSON payloads into a static cache and later reports them to an
 * analytics tracker. emdance logs a payload, reads some fields from a nested object and others by
 * searching marker strings in the serialized JSON, maps a load-state string to a numeric type, and
 * caches one CsjAdInfo per distinct ad code. setAdStyle fills adStyleMap, which getadStyle reads
 * when a record is built, so a style must be set before emdance runs for that locate value to be
 * stored with it. tjEvent and tjShowEvent match an AdRequest's extras against cached ad codes,
 * build event maps and send them through AdManager.tracker. Both static collections are shared by
 * every caller in the process.
 */
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.norsarel.StringUtil;

import app.core.runtime.services.analytics.AdManager;
import app.assets.crypt.LogUtil;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.util.codec.DecryptStringKt;
import app.plugin.host.CsjAdInfo;
import ad.reward.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Inspent {
    /**
     * Ad records keyed in practice by ad code: emdance adds at most one per distinct locID,
     * tjEvent and tjShowEvent read them, and tjShowEvent trims the list once it exceeds 500
     * entries.
     */
    private static List<CsjAdInfo> htAdInfos = new ArrayList();
    /**
     * Style lookup keyed by the locate value, written by setAdStyle and read by getadStyle; it is
     * public, so other code can also change it directly.
     */
    public static HashMap<String, String> adStyleMap = new HashMap<>();

    /**
     * Turns one ad payload into a cached record. adId and adName come from a nested object via
     * optString, which yields an empty string when a key is absent; locate, loadState, oid and
     * locID are cut out of jsonObject.toString() between a marker and a terminator. The Type
     * argument is only logged. Nothing is cached when no ad code is found.
     */
    public static void emdance(JSONObject jsonObject, String Type) {
        String jsonObjectString = DecryptStringKt.decodeString(new byte[]{}, 159);
        jsonObjectString=jsonObjectString + jsonObject.toString();
        jsonObjectString=jsonObjectString+  DecryptStringKt.decodeString(new byte[]{},135);
        jsonObjectString=jsonObjectString+Type;
        LogUtils.logLong(DecryptStringKt.decodeString(new byte[]{}, 63)   ,  jsonObjectString);

        JSONObject dataObject = jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 46));
        String adId = dataObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 190));

        String adName = dataObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 80));
        String locate = "";
        // lastIndexOf uses the final occurrence of the marker, so with several matches the value
        // comes from the last one. The cut starts four characters past the match start and ends
        // before the next terminator; a missing terminator makes substring throw, the catch logs
        // it, and locate stays empty.
        int lastIndexOf = jsonObject.toString().lastIndexOf(DecryptStringKt.decodeString(new byte[]{}, 19));
        if (lastIndexOf != -1) {
            String substring = jsonObject.toString().substring(lastIndexOf + 4);
            try {
                locate = substring.substring(0, substring.indexOf(DecryptStringKt.decodeString(new byte[]{}, 205)));
                LogUtils.logLong(DecryptStringKt.decodeString(new byte[]{}, 192), DecryptStringKt.decodeString(new byte[]{}, 238) + locate);
            } catch (Throwable th) {
                LogUtils.logLong(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 102) + substring);
            }
        } else {
            // Fallback when the first marker is absent: exactly nine characters are taken,
            // starting seven past the match. A shorter remainder throws
            // StringIndexOutOfBoundsException, which is caught, leaving locate empty.
            int startIndex = jsonObject.toString().indexOf(DecryptStringKt.decodeString(new byte[]{}, 215));
            if (startIndex != -1) {
                String substring3 = jsonObject.toString().substring(startIndex + 7);
                try {
                    LogUtils.logLong(NativeStringDecoder.decodeString(new byte[]{}, 8), DecryptStringKt.decodeString(new byte[]{}, 151) + substring3);
                    locate = substring3.substring(0, 9);
                    LogUtils.logLong(NativeStringDecoder.decodeString(new byte[]{}, 179), DecryptStringKt.decodeString(new byte[]{}, 115) + locate);
                } catch (Throwable th) {
                    LogUtils.logLong(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 215) + substring3);
                }
            }
        }

        // The extracted segment is only logged and not stored. This cut is not inside a try block,
        // so a missing terminator lets the exception leave emdance.
        int indexOf = jsonObject.toString().indexOf(DecryptStringKt.decodeString(new byte[]{}, 190));
        if (indexOf != -1) {
            String substring4 = jsonObject.toString().substring(indexOf + 12);
            String segment = substring4.substring(0, substring4.indexOf(DecryptStringKt.decodeString(new byte[]{}, 98)));
            LogUtils.logLong(DecryptStringKt.decodeString(new byte[]{}, 253), DecryptStringKt.decodeString(new byte[]{}, 161) + segment);
        }

        String loadState = "";
        // loadState is the text between this marker (offset 15) and the next terminator; it
        // decides ver further down.
        int indexOf1 = jsonObject.toString().indexOf(DecryptStringKt.decodeString(new byte[]{}, 111));
        if (indexOf1 != -1) {
            String substring5 = jsonObject.toString().substring(indexOf1 + 15);
            loadState = substring5.substring(0, substring5.indexOf(NativeStringDecoder.decodeString(new byte[]{}, 218)));
            LogUtils.logLong(NativeStringDecoder.decodeString(new byte[]{}, 137), NativeStringDecoder.decodeString(new byte[]{}, 198) + loadState);
        }
        String oid = "";
        int indexOf2 = jsonObject.toString().indexOf(NativeStringDecoder.decodeString(new byte[]{}, 129));
        // oid is extracted only when adId from the nested object is empty, so it serves as a
        // fallback identifier; when adId is present oid stays "".
        if (indexOf2 != -1 && TextUtils.isEmpty(adId)) {
            String substring7 = jsonObject.toString().substring(indexOf2 + 10);
            oid = substring7.substring(0, substring7.indexOf(DecryptStringKt.decodeString(new byte[]{}, 126)));
            LogUtils.logLong(NativeStringDecoder.decodeString(new byte[]{}, 106), NativeStringDecoder.decodeString(new byte[]{}, 185) + oid);
        }
        String locID = "";
        // locID becomes the record's ad code, which is both the de-duplication key here and the
        // value matched against request extras in tjEvent and tjShowEvent.
        int indexOf3 = jsonObject.toString().indexOf(DecryptStringKt.decodeString(new byte[]{}, 235));
        if (indexOf3 != -1) {
            String substring6 = jsonObject.toString().substring(indexOf3 + 14);
            locID = substring6.substring(0, substring6.indexOf(NativeStringDecoder.decodeString(new byte[]{}, 95)));
            LogUtils.logLong(DecryptStringKt.decodeString(new byte[]{}, 132), NativeStringDecoder.decodeString(new byte[]{}, 77) + locID);
        }
        int ver;
        // ver encodes loadState as 8 when no load state was found, 7, 6, 2 (shared by two values)
        // or 1 for recognised values, and 0 for anything else. Example: a payload without the
        // load-state marker leaves loadState "" and gives ver 8, stored later as the string "8".
        if (!TextUtils.isEmpty(loadState)) {
            if (loadState.equals(DecryptStringKt.decodeString(new byte[]{}, 129))) {
                ver = 7;
            } else if (loadState.equals(NativeStringDecoder.decodeString(new byte[]{}, 200))) {
                ver = 6;
            } else if (loadState.equals(NativeStringDecoder.decodeString(new byte[]{}, 247)) || loadState.equals(NativeStringDecoder.decodeString(new byte[]{}, 193))) {
                ver = 2;
            } else if (loadState.equals(DecryptStringKt.decodeString(new byte[]{}, 4))) {
                ver = 1;
            } else {
                ver = 0;
            }
        } else {
            ver = 8;
        }

        // mh collects the same fields as the cached record, with ver as an Integer rather than the
        // string passed to setAdType.
        HashMap<String, Object> mh = new HashMap<>();
        mh.put(NativeStringDecoder.decodeString(new byte[]{}, 100), adName);
        mh.put(DecryptStringKt.decodeString(new byte[]{}, 68),oid);
        mh.put(DecryptStringKt.decodeString(new byte[]{}, 28),adId);
        // getadStyle returns null when locate has no entry, including when locate is "".
        String adStyle = getadStyle(locate);
        mh.put(DecryptStringKt.decodeString(new byte[]{}, 120), adStyle);
        mh.put(DecryptStringKt.decodeString(new byte[]{}, 77), ver);
        mh.put(NativeStringDecoder.decodeString(new byte[]{}, 127),""+locate);
        mh.put(DecryptStringKt.decodeString(new byte[]{}, 79),locID);

        // A record without an ad code could never be matched by the reporting methods, so it is
        // not cached.
        if (TextUtils.isEmpty(locID)) {
            LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 178));
            return;
        }
        // The first record is added directly; after that the whole list is scanned and a record is
        // added only if no stored entry has the same ad code. Example: two payloads with the same
        // locID leave the first record's fields unchanged.
        if (htAdInfos.size() == 0) {
            CsjAdInfo analytics = new CsjAdInfo();
            analytics.setAdName(adName);
            analytics.setSecondValue(oid);
            analytics.setAdId(adId);
            analytics.setAdStyle(getadStyle(locate));
            analytics.setAdType("" + ver);
            analytics.setStyleKey("" + locate);
            analytics.setAdCode(locID);
            htAdInfos.add(analytics);
        } else {
            boolean z = false;
            for (int i = 0; i < htAdInfos.size(); i++) {
                if (htAdInfos.get(i).getAdCode().equals(locID)) {
                    z = true;
                }
            }
            if (!z) {
                CsjAdInfo analytics2 = new CsjAdInfo();
                analytics2.setAdName(adName);
                analytics2.setSecondValue(oid);
                analytics2.setAdId(adId);
                analytics2.setAdStyle(getadStyle(locate));
                analytics2.setAdType("" + ver);
                analytics2.setStyleKey("" + locate);
                analytics2.setAdCode(locID);
                htAdInfos.add(analytics2);
            }
        }
    }

    /**
     * Returns the style stored for the key, or null when absent; the debug lines log the map size,
     * the key, the whole map and whether the key is present.
     */
    private static String getadStyle(String str) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 67), NativeStringDecoder.decodeString(new byte[]{}, 45) + adStyleMap.size());
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 207), NativeStringDecoder.decodeString(new byte[]{}, 49) + str);
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 229), DecryptStringKt.decodeString(new byte[]{}, 230) + adStyleMap);
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 147), NativeStringDecoder.decodeString(new byte[]{}, 58) + adStyleMap.containsKey(str));
        return adStyleMap.get(str);
    }

    /**
     * Reads a configuration string through StringUtil.getValue and parses it as JSON. Returns true
     * only when the read level equals 1. Returns false when the string is empty, when the required
     * key is missing, or when parsing or getInt throws JSONException, which is caught.
     */
    private static boolean isReportData() {
        String adReportDataLevel = StringUtil.getValue(DecryptStringKt.decodeString(new byte[]{}, 25));
        if (!TextUtils.isEmpty(adReportDataLevel)) {
            try {
                JSONObject adReportLevel = new JSONObject(adReportDataLevel);
                if (adReportLevel.has(NativeStringDecoder.decodeString(new byte[]{}, 18))) {
                    int reportLevel = adReportLevel.getInt(NativeStringDecoder.decodeString(new byte[]{}, 192));
                    LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 250) + reportLevel);
                    return reportLevel == 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG,  DecryptStringKt.decodeString(new byte[]{}, 188));
            return false;
        }
        return false;
    }

    /**
     * Replaces any previous style for the key. Only records built by later emdance calls pick it
     * up; records already cached keep the style they were built with.
     */
    public static void setAdStyle(String key, String style) {
        LogUtil.logDebug( DecryptStringKt.decodeString(new byte[]{}, 45),  DecryptStringKt.decodeString(new byte[]{}, 99)+ key);
        adStyleMap.put(key, style);
    }
    /**
     * For each cached record whose ad code equals the request's extra value, fills the event map
     * with that record's fields and tjType. Sending requires isReportData to be true, a non-null
     * tracker and a non-empty map. The map is created once per call, so each match overwrites the
     * same keys.
     */
    public static void tjEvent(AdRequest adRequest, String tjType) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            for (int i = 0; i < htAdInfos.size(); i++) {
                CsjAdInfo analytics = htAdInfos.get(i);
                if (analytics != null) {
                    // The extras value is cast to String; a value of another type throws
                    // ClassCastException, which the outer catch absorbs, ending the loop early.
                    if (adRequest.getExtras() != null && adRequest.getExtras().get(NativeStringDecoder.decodeString(new byte[]{}, 88)) != null && ((String) adRequest.getExtras().get(NativeStringDecoder.decodeString(new byte[]{}, 153))).equals(analytics.getAdCode())) {
                        map.put(NativeStringDecoder.decodeString(new byte[]{}, 197), analytics.getAdName());
                        map.put(DecryptStringKt.decodeString(new byte[]{}, 18), analytics.getSecondValue());
                        map.put(DecryptStringKt.decodeString(new byte[]{}, 232), analytics.getAdId());
                        map.put(DecryptStringKt.decodeString(new byte[]{}, 81), analytics.getAdStyle());
                        map.put(DecryptStringKt.decodeString(new byte[]{}, 66), analytics.getStyleKey());
                        map.put(DecryptStringKt.decodeString(new byte[]{}, 61), analytics.getAdType());
                        map.put(DecryptStringKt.decodeString(new byte[]{}, 160), tjType);
                        map.put(DecryptStringKt.decodeString(new byte[]{}, 166), analytics.getAdCode());
                    }
                    // isReportData re-reads and re-parses the configuration each time this check
                    // runs.
                    if (isReportData() && AdManager.tracker != null && map.size() != 0) {
                        LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 12) + map);
                        AdManager.tracker.reportEvent(AdManager2.getInstance().getApplication(), NativeStringDecoder.decodeString(new byte[]{}, 68), map);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like tjEvent, but reports each match without consulting isReportData, puts
     * adRequest.getRequestValue() where tjEvent puts the event type, and returns the map to the
     * caller. The returned map is empty when nothing matched, or holds the last match's fields.
     */
    public static HashMap tjShowEvent(AdRequest adRequest) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            for (int i = 0; i < htAdInfos.size(); i++) {
                CsjAdInfo analytics = htAdInfos.get(i);
                if (analytics != null) {
                    if (adRequest.getExtras() != null && adRequest.getExtras().get(NativeStringDecoder.decodeString(new byte[]{}, 32)) != null && ((String) adRequest.getExtras().get(DecryptStringKt.decodeString(new byte[]{}, 7))).equals(analytics.getAdCode())) {
                        map.put(NativeStringDecoder.decodeString(new byte[]{}, 55), analytics.getAdName());
                        map.put(NativeStringDecoder.decodeString(new byte[]{}, 249), analytics.getSecondValue());
                        map.put(NativeStringDecoder.decodeString(new byte[]{}, 19), analytics.getAdId());
                        map.put(DecryptStringKt.decodeString(new byte[]{}, 248), analytics.getAdStyle());
                        map.put(NativeStringDecoder.decodeString(new byte[]{}, 56), analytics.getStyleKey());
                        map.put(NativeStringDecoder.decodeString(new byte[]{}, 83), analytics.getAdType());
                        map.put(NativeStringDecoder.decodeString(new byte[]{}, 166), adRequest.getRequestValue());
                        map.put(DecryptStringKt.decodeString(new byte[]{}, 76), analytics.getAdCode());
                        if (AdManager.tracker != null) AdManager.tracker.reportEvent(AdManager2.getInstance().getApplication(),  NativeStringDecoder.decodeString(new byte[]{}, 13), map);
                    }
                }
            }
            LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 236) + htAdInfos.size());
            // Trim the cached ad infos once the list grows large
            if (htAdInfos.size() > 500) {
                // The bound size()/3 is recomputed each pass while removals shift later entries
                // left. Example: with 501 entries the loop stops after 125 removals, at 376
                // entries; remove(0), remove(1), remove(2) take original indices 0, 2, 4 and so on
                // up to 248.
                for (int i2 = 0; i2 < htAdInfos.size() / 3; i2++) {
                    htAdInfos.remove(i2);
                }
                LogUtil.logDebug(HeadlineAdAdapter.TAG,  DecryptStringKt.decodeString(new byte[]{}, 190)+ htAdInfos.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
