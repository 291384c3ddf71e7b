/*
 * Holds one parsed config response: a version number plus the returned items, indexed by the ad
 * tag and ad id they belong to. AdLoadTask looks up its ad with the same buildKey, so both sides
 * must build keys the same way.
 */
package com.bytedance.sdk.openadsdk.core.config.load;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigSnapshot {
    public Map<String, JSONObject> items;
    public int version;

    /**
     * True only for versions 20001 through 99999; both ends are excluded.
     */
    public boolean isVersionValid() {
        return version > 20000 && version < 100000;
    }

    public static ConfigSnapshot parse(JSONObject switches) {
        // A missing version reads as 0, and a missing item array gives an empty map rather than
        // null.
        if (switches == null) return null;
        int version = switches.optInt(DecryptStringKt.decodeString(new byte[]{}, 4));
        // Items that are not objects, or that lack an id or a tag, are dropped. Two items with the
        // same key leave the later one in the map.
        JSONArray items = switches.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 89));
        Map<String, JSONObject> itemsMap = new HashMap<>();
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    String adId = item.optString(DecryptStringKt.decodeString(new byte[]{}, 168), "");
                    String adTag = item.optString(DecryptStringKt.decodeString(new byte[]{}, 199), "");
                    String key = buildKey(adId, adTag);
                    if (!TextUtils.isEmpty(buildKey(adId, adTag))) {
                        itemsMap.put(key, item);
                    }
                }
            }
        }
        ConfigSnapshot pssl = new ConfigSnapshot();
        pssl.items = itemsMap;
        pssl.version = version;
        return pssl;
    }

    public static String buildKey(String adId, String adTag) {
        // Returns null when either part is empty, which callers treat as no key.
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(adTag)) return null;
        return adTag + NativeStringDecoder.decodeString(new byte[]{-17}, 230) + adId;
    }
}
