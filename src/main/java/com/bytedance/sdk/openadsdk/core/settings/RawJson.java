/*
 * Wraps a JSONObject so it can be built from a string or an existing object, printed back as text,
 * and queried for one nested string value. Both factories return a wrapper with the json field
 * set, except that fromString returns null for unusable input.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class RawJson {
    public JSONObject json;

    public String toString() {
        return this.json == null ? "" : this.json.toString();
    }

    /**
     * Returns "" when json is null or the nested section is absent. Otherwise it returns
     * optString's result, which is "" for a missing key.
     */
    public String getTitle() {
        JSONObject section = this.json == null ? null : this.json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 193));
        return section == null ? "" : section.optString(DecryptStringKt.decodeString(new byte[]{}, 13));
    }

    /**
     * Returns null for null or empty input and for text that does not parse. The JSONException is
     * swallowed rather than passed on.
     */
    public static RawJson fromString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return fromJson(new JSONObject(str));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Wraps any object, null included, so toString on the result can give "".
     */
    public static RawJson fromJson(JSONObject data) {
        RawJson rawJson = new RawJson();
        rawJson.json = data;
        return rawJson;
    }
}
