/*
 * Builds signed report payloads for an ad and the sub-ads listed in its extra JSON array, and
 * checks them against a switch table. fromAdInfo gathers id and URL pairs, toJson signs each one
 * through buildSignedRequest, and filterBySwitches lets an ad through only when every id involved
 * is switched on.
 */
package com.bytedance.sdk.openadsdk.core.config.load;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportItem {
    public String key;
    public String value;

    public ReportItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returns null for a null list. Null entries are skipped, so the array can be shorter than the
     * list.
     */
    public static JSONObject toJson(List<ReportItem> items) {
        if (items == null) return null;
        JSONObject report = new JSONObject();
        JSONArray data = new JSONArray();
        for (ReportItem item : items) {
            if (item == null) continue;
            data.put(buildSignedRequest(item.key, item.value));
        }
        try {
            report.put(DecryptStringKt.decodeString(new byte[]{}, 187), data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return report;
    }

    /**
     * The timestamp is in Unix seconds and is shared by the signature and its field. On any
     * exception the partly built object is returned without signalling an error.
     */
    public static JSONObject buildSignedRequest(String adId, String value) {
        JSONObject ad = new JSONObject();
        try {
            int ts = (int) (System.currentTimeMillis() / 1000L);
            String signStr = DecryptStringKt.decodeString(new byte[]{}, 122) +
                    adId +
                    NativeStringDecoder.decodeString(new byte[]{}, 49) +
                    ts +
                    DecryptStringKt.decodeString(new byte[]{}, 105) +
                    value;
            String sign = FileHashUtils.hash(signStr).toUpperCase();
            ad.put(NativeStringDecoder.decodeString(new byte[]{}, 139), adId);
            ad.put(NativeStringDecoder.decodeString(new byte[]{}, 61), ts);
            ad.put(DecryptStringKt.decodeString(new byte[]{}, 22), sign);
            ad.put(NativeStringDecoder.decodeString(new byte[]{}, 216), value);
        } catch (Exception ignored) {

        }
        return ad;
    }

    /**
     * The ad itself always comes first, followed by one entry per object in its extra JSON array.
     * Malformed JSON is rethrown as a RuntimeException, unlike the catch in filterBySwitches.
     */
    public static List<ReportItem> fromAdInfo(AdInfo4 ad) {
        if (ad == null) return null;
        List<ReportItem> resources = new ArrayList<>();
        resources.add(new ReportItem(ad.getAdId(), ad.getAdUrl()));
        String convert = ad.getExtraJsonString();
        if (TextUtils.isEmpty(convert)) return resources;
        try {
            JSONArray items = new JSONArray(convert);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null) continue;
                String adId = item.optString(DecryptStringKt.decodeString(new byte[]{}, 88));
                String adUrl = item.optString(NativeStringDecoder.decodeString(new byte[]{}, 3));
                ReportItem rd = new ReportItem(adId, adUrl);
                resources.add(rd);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return resources;
    }

    /**
     * Returns the ad only if its own id, and the id of every object in its extra JSON array, map
     * to true. A missing id, a false value, or unparsable JSON gives null.
     */
    public static AdInfo4 filterBySwitches(SwitchConfig switches, AdInfo4 ad) {
        if (switches == null || switches.switches == null || ad == null) return null;

        Boolean b = switches.switches.get(ad.getAdId());
        if (b == null || !b) return null;

        String convert = ad.getExtraJsonString();
        if (TextUtils.isEmpty(convert)) return ad;

        try {
            JSONArray items = new JSONArray(convert);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null) continue;
                String adId = item.optString(DecryptStringKt.decodeString(new byte[]{}, 251));
                b = switches.switches.get(adId);
                if (b == null || !b) return null;
            }
            return ad;
        } catch (JSONException e) {
            Logger2.logError(e);
            return null;
        }
    }
}
