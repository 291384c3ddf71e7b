/*
 * Looks up a string in two levels of the context: first an object under one fixed key, then the
 * section named by args[1], then the field named by args[0]. It returns args[2] whenever any step
 * is missing or empty.
 */
package com.bytedance.adsdk.script;

import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class JsonLookup implements ScriptFunction {
    @Override
    public Object evaluate(JSONObject context, Object[] args) {
        if (args == null || args.length != 3) {
            return null;
        }
        String fallback = String.valueOf(args[2]);
        String sectionKey = String.valueOf(args[1]);
        String fieldKey = String.valueOf(args[0]);
        // A null argument turns into the text "null" through String.valueOf, so it never counts as
        // empty here.
        if (TextUtils.isEmpty(fieldKey) || context == null) {
            return fallback;
        }
        JSONObject data = context.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 112));
        if (data == null) {
            return fallback;
        }
        JSONObject section = data.optJSONObject(sectionKey);
        if (section == null) {
            return fallback;
        }
        // optString returns an empty string for a missing field, and that empty string falls back
        // as well.
        String value = section.optString(fieldKey);
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
