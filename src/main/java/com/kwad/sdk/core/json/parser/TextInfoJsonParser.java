/*
 * Copies an activity rule's title and description between the model and a JSONObject for the
 * JsonConverter interface. The public overrides cast the JsonModel and delegate to two private
 * static helpers. Parsing fills both strings, with missing keys or JSON nulls becoming "". Writing
 * adds each string only when it is non-empty, so empty text never appears in the output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.monitor.MonitorConfig;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class TextInfoJsonParser implements JsonConverter {
    /**
     * A null object leaves both fields unchanged. Otherwise both are overwritten, and an absent
     * key gives "" through the optString default.
     */
    private static void parseJson(MonitorConfig.ActivityRule activityRule, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        activityRule.title = jSONObject.optString(DecryptStringKt.decryptString(new byte[]{}, 235));
        // optString renders a JSON null as "null". This converts it to "", which toJson then
        // skips.
        if (JSONObject.NULL.toString().equals(activityRule.title)) {
            activityRule.title = "";
        }
        activityRule.desc = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 210));
        if (JSONObject.NULL.toString().equals(activityRule.desc)) {
            activityRule.desc = "";
        }
    }

    /**
     * A given object is extended and returned; a null one is replaced by a new object. A title or
     * description that is null or "" is skipped, so a rule with both empty adds no keys.
     */
    private static JSONObject toJson(MonitorConfig.ActivityRule activityRule, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (activityRule.title != null && !activityRule.title.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 31), activityRule.title);
        }
        if (!(activityRule.desc == null || activityRule.desc.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 241), activityRule.desc);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Unchecked cast: passing any JsonModel other than an activity rule throws
        // ClassCastException.
        parseJson((MonitorConfig.ActivityRule) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((MonitorConfig.ActivityRule) jsonModel, jSONObject);
    }
}
