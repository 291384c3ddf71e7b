/*
 * Reads a setting object into a version and a map from id to on/off, which
 * ReportItem.filterBySwitches consults.
 */
package com.bytedance.sdk.openadsdk.core.config.load;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SwitchConfig {
    public Map<String, Boolean> switches;
    public int version;

    public static SwitchConfig parse(JSONObject setting) {
        if (setting == null) return null;
        int version = setting.optInt(NativeStringDecoder.decodeString(new byte[]{}, 35));
        JSONObject switches = setting.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 2));
        // With no switch object at all the whole config is null, not an empty map.
        if (switches == null) return null;
        SwitchConfig switches1 = new SwitchConfig();
        Iterator<String> ks = switches.keys();
        Map<String, Boolean> items = new HashMap<>();
        while (ks.hasNext()) {
            String key = ks.next();
            // Values that cannot be read as a boolean are stored as false, so the matching ids
            // count as switched off.
            items.put(key, switches.optBoolean(key));
        }
        switches1.switches = items;
        switches1.version = version;
        return switches1;
    }
}
