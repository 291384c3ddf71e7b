/*
 * Caches ad details pulled from an ad response under that response's ad key, and later reports
 * them as analytics events. afterToJson2 parses the response, picks one entry from its embedded
 * array, derives a title, id, description and numeric type, and stores them in hashMaps together
 * with any type that setAdType recorded earlier. tjEvent and tjShowEvent look up that cached map
 * by the same key, add an event field to it and pass it to AdManager.tracker. Nothing is reported
 * for a key until afterToJson2 has cached it, and tjEvent also requires a remote switch to be on.
 */
package com.kwad.sdk.core.response.model;

import ad.reward.LogUtils;

import android.text.TextUtils;

import app.util.codec.StringDecoder;
import com.norsarel.KuaishouAdapter;
import com.norsarel.StringUtil;

import app.core.runtime.services.analytics.AdManager;
import app.assets.crypt.LogUtil;
import ads.bridge.AdRequest;
import app.util.codec.DecryptStringKt;
import ads.bridge.AdManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KsGroupAgent {
    /**
     * 按广告 key 缓存的广告明细
     */
    public static HashMap<String, HashMap> hashMaps = new HashMap<String, HashMap>();

    private static List<Object> ksAdInfos = new ArrayList<>();

    /**
     * 按广告 key 缓存的广告类型
     */
    public static HashMap<String, String> adTypeMap = new HashMap<>();

    /**
     * 从返回数据中解析广告明细，并按广告 key 缓存
     *
     * @param json 请求的全部返回
     */
    public static void afterToJson2(JSONObject json) {
        // optString returns an empty string when the field is absent, so a response without a key
        // is cached under that empty key.
        String adKey = json.optString(StringDecoder.decode(new byte[]{}, 152));
        // The entry list arrives as a string and is re-parsed below; if it is absent or not a JSON
        // array, the constructor throws and the outer catch ends the method with nothing cached.
        String str = json.optString(StringDecoder.decode(new byte[]{}, 183));
        LogUtils.logLong(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 97) + json);
        try {
            // 解析 返回信息；未匹配时取最后一项
            JSONArray jsonArray = new JSONArray(str);
            JSONObject obj = null;
            // On an empty array obj stays null, so the check below returns early.
            for (int i = 0; i < jsonArray.length(); i++) {
                obj = jsonArray.getJSONObject(i);
                if (obj.toString().contains(DecryptStringKt.decodeString(new byte[]{}, 69))) {
                    break;
                }
            }
            if (obj == null) {
                return;
            }
            // get throws if either object is missing or is not a JSONObject, which skips caching
            // entirely.
            JSONObject adInfo = ((JSONObject) obj.get(StringDecoder.decode(new byte[]{}, 232)));
            JSONObject extraInfo = ((JSONObject) obj.get(StringDecoder.decode(new byte[]{}, 78)));

            String title = null;
            try {
                // The "" default means a missing title becomes empty, not null.
                title = adInfo.optString(StringDecoder.decode(new byte[]{}, 209), "");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            String description = null;
            try {
                description = adInfo.optString(StringDecoder.decode(new byte[]{}, 250), "");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // A null default here still counts as empty for TextUtils.isEmpty below.
            String appIcon = extraInfo.optString(StringDecoder.decode(new byte[]{}, 164), null);
            String extraText = extraInfo.optString(StringDecoder.decode(new byte[]{}, 145), null);
            extraInfo.optString(DecryptStringKt.decodeString(new byte[]{}, 200), null);
            json.optString(DecryptStringKt.decodeString(new byte[]{}, 102));

            json.optString(StringDecoder.decode(new byte[]{}, 116));
            json.optString(StringDecoder.decode(new byte[]{}, 75));
            json.optString(StringDecoder.decode(new byte[]{}, 241));

            try {
                adInfo.get(StringDecoder.decode(new byte[]{}, 190)).toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                adInfo.get(StringDecoder.decode(new byte[]{}, 200)).toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            String adId = null;
            try {
                // If the id field is missing, adId stays null and the entry is still cached with a
                // null id.
                adId = adInfo.get(StringDecoder.decode(new byte[]{}, 83)).toString();
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 69) + adId);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // 根据缺失的字段确定类型
            int type;
            // For example, an empty title gives 1 whatever else is set. A title with empty extra
            // text gives 2 even when an icon exists. A title and extra text without an icon give
            // 7, and all three present give 0.
            if (TextUtils.isEmpty(title)) {
                type = 1;
            } else {
                type = TextUtils.isEmpty(appIcon) ? 7 : 0;
                if (TextUtils.isEmpty(extraText)) {
                    type = 2;
                }
            }

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 15), title);
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 26), adId);
            hashMap.put(StringDecoder.decode(new byte[]{}, 170), description);
            // This is null unless setAdType ran for this key before the response was parsed; a
            // later setAdType call does not update this cached map.
            hashMap.put(StringDecoder.decode(new byte[]{}, 236), getAdType(adKey));
            hashMap.put(StringDecoder.decode(new byte[]{}, 255), type);
            hashMap.put(StringDecoder.decode(new byte[]{}, 191), adKey);
            // A later response with the same key replaces the whole map, dropping any event fields
            // added to the earlier one.
            hashMaps.put(adKey, hashMap);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private static String getAdType(String adKey) {
        return adTypeMap.get(adKey);
    }

    /**
     * Returns true only when the stored config string is JSON that has the checked field and its
     * integer value is 1. Empty or malformed config, or a missing value, ends in false; a
     * JSONException from parsing or getInt is caught.
     */
    private static boolean isReportData() {
        String logSwith = StringUtil.getValue(StringDecoder.decode(new byte[]{}, 24));
        boolean tag = false;
        if (!TextUtils.isEmpty(logSwith)) {
            try {
                JSONObject jsonObject = new JSONObject(logSwith);
                if (jsonObject.has(DecryptStringKt.decodeString(new byte[]{}, 0))) {
                    int type = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 120));
                    LogUtil.logWithStackTrace(KuaishouAdapter.TAG, StringDecoder.decode(new byte[]{}, 64) + type);
                    if (type == 1) {
                        tag = true;
                    }
                    return tag;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.logWithStackTrace(KuaishouAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 141));
        }
        return false;
    }

    /**
     * Must run before afterToJson2 for the same key, or the cached entry gets a null type.
     */
    public static void setAdType(String adKey, String adType) {
        adTypeMap.put(adKey, adType);
    }

    public static void tjEvent(String adKey, String eventType, int renderType) {
        // The cached map itself is changed in place, so the event type written here stays in it
        // and is sent again with later tjShowEvent reports.
        HashMap map = hashMaps.get(adKey);
        if (isReportData() && map != null) {
            map.put(StringDecoder.decode(new byte[]{}, 110), eventType);
            if (AdManager.tracker != null && map.size() != 0) {
                LogUtil.logDebug(KuaishouAdapter.TAG, StringDecoder.decode(new byte[]{}, 83) + map);
                AdManager.tracker.reportEvent(AdManager2.getInstance().getApplication(), DecryptStringKt.decodeString(new byte[]{}, 14), map);
            }
        }
    }

    public static void tjShowEvent(AdRequest adRequest) {
        // The key is the string form of the request's ad key and must match the key read in
        // afterToJson2. Unlike tjEvent, this path does not check isReportData.
        HashMap map = hashMaps.get(String.valueOf(adRequest.getAdKey()));
        if (map != null) {
            Integer remarkDotValue = adRequest.getShowType();
            String remarkDot = StringDecoder.decode(new byte[]{}, 37);
            // The show type is stored in the shared cached map, so it also appears in later
            // tjEvent reports for this key.
            map.put(remarkDot, remarkDotValue);
            LogUtil.logDebug(KuaishouAdapter.TAG, StringDecoder.decode(new byte[]{}, 40) + map);
            if (AdManager.tracker != null) AdManager.tracker.reportEvent(AdManager2.getInstance().getApplication(), DecryptStringKt.decodeString(new byte[]{}, 65), map);

        }
    }
}
