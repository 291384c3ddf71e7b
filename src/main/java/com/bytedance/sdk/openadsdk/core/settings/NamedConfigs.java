/*
 * Reads one JSON section whose keys each map to an entry object, keeping only the entries that
 * pass validation in a key-indexed map. Static helpers look up a key through
 * adModel.getNamedConfigs() and return "" or 0 when the model, config or key is missing. writeTo
 * serializes the stored entries back under one section key.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NamedConfigs {
    /**
     * Keys are the section's own keys. Entries that fail isValid are never stored, so lookups for
     * them behave as if the key were absent.
     */
    public Map<String, EntryConfig> entries = new HashMap();

    public static class EntryConfig {
        public String extra;
        public String text;
        public int type;
        public String url;

        /**
         * Any exception, such as a null object from a missing key, is logged and the fields stay
         * at their defaults. Those defaults always fail isValid, so such entries are dropped.
         */
        public EntryConfig(JSONObject data) {
            try {
                this.type = data.optInt(DecryptStringKt.decodeString(new byte[]{}, 223));
                this.url = data.optString(NativeStringDecoder.decodeString(new byte[]{}, 219));
                this.text = data.optString(NativeStringDecoder.decodeString(new byte[]{}, 147));
                this.extra = data.optString(DecryptStringKt.decodeString(new byte[]{}, 227));
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        /**
         * Type 3 requires a non-empty extra, and every other type requires a non-empty url. For
         * example, type 3 with a url but no extra is invalid.
         */
        public boolean isValid() {
            return 3 == this.type ? !TextUtils.isEmpty(this.extra) : !TextUtils.isEmpty(this.url);
        }

        /**
         * A JSONException is rethrown unchecked. writeTo catches Exception, so during
         * serialization it is logged there.
         */
        public JSONObject toJson() {
            JSONObject result = new JSONObject();
            try {
                result.put(DecryptStringKt.decodeString(new byte[]{}, 183), this.type);
                result.put(NativeStringDecoder.decodeString(new byte[]{}, 212), this.url);
                result.put(DecryptStringKt.decodeString(new byte[]{}, 77), this.text);
                result.put(DecryptStringKt.decodeString(new byte[]{}, 95), this.extra);
                return result;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A null data object or a failure while iterating is logged, leaving entries empty or holding
     * whatever was added before the failure.
     */
    public NamedConfigs(JSONObject data) {
        try {
            JSONObject section = data.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 13));
            if (section != null) {
                Iterator keys = section.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    EntryConfig entryConfig = new EntryConfig(section.optJSONObject(key));
                    if (entryConfig.isValid()) {
                        this.entries.put(key, entryConfig);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Valid entries can still hold an empty extra, for example a non-type-3 entry with only a url,
     * so "" here does not by itself mean the key is missing.
     */
    public static String getExtra(AdModel adModel, String key) {
        NamedConfigs config = getConfig(adModel);
        if (config == null) {
            return "";
        }
        EntryConfig entryConfig = config.entries.get(key);
        return entryConfig == null ? "" : entryConfig.extra;
    }

    public static String getValue(AdModel adModel, String key) {
        NamedConfigs config = getConfig(adModel);
        if (config == null) {
            return "";
        }
        EntryConfig entryConfig = config.entries.get(key);
        return entryConfig == null ? "" : entryConfig.url;
    }

    public static String getText(AdModel adModel, String key) {
        NamedConfigs config = getConfig(adModel);
        if (config == null) {
            return "";
        }
        EntryConfig entryConfig = config.entries.get(key);
        return entryConfig == null ? "" : entryConfig.text;
    }

    /**
     * Returns 0 both for a missing key and for an entry stored with type 0.
     */
    public static int getEntryType(AdModel adModel, String key) {
        NamedConfigs config = getConfig(adModel);
        if (config == null) {
            return 0;
        }
        EntryConfig entryConfig = config.entries.get(key);
        return entryConfig == null ? 0 : entryConfig.type;
    }

    private static NamedConfigs getConfig(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        return adModel.getNamedConfigs();
    }

    /**
     * The section is attached only after the loop finishes, so an exception from any entry leaves
     * target unchanged apart from the logged error.
     */
    public void writeTo(JSONObject target) {
        try {
            JSONObject section = new JSONObject();
            for (Map.Entry<String, EntryConfig> entry : this.entries.entrySet()) {
                section.put(entry.getKey(), entry.getValue().toJson());
            }
            target.put(DecryptStringKt.decodeString(new byte[]{}, 118), section);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Requires the key to be present and its url to be non-empty. A type-3 entry that is valid
     * only through extra therefore reports false.
     */
    public static boolean hasEntry(AdModel adModel, String key) {
        NamedConfigs config = getConfig(adModel);
        if (config == null || !config.entries.containsKey(key)) {
            return false;
        }
        return !TextUtils.isEmpty(getValue(adModel, key));
    }
}
