/*
 * Returns the first argument whose String.valueOf text is neither empty nor equal to one fixed
 * excluded string. It returns null when there are no arguments or when none of them qualifies.
 */
package com.bytedance.adsdk.script;

import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class FirstNonEmpty implements ScriptFunction {
    @Override
    public Object evaluate(JSONObject context, Object[] args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        for (int i = 0; i < args.length; i++) {
            // A null argument becomes the text "null" here, so the isEmpty check does not skip it.
            String value = String.valueOf(args[i]);
            if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, DecryptStringKt.decodeString(new byte[]{}, 243))) {
                return value;
            }
        }
        return null;
    }
}
