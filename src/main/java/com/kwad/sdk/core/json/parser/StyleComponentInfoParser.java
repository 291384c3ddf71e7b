/*
 * Converts an AdMatrixInfo.StyleComponentInfo to and from JSON: two ComponentTemplateInfo cards
 * plus a boolean flag. Parsing builds new template objects and has each one read its own nested
 * object. Building passes both templates to JsonUtils.putModel and adds the flag only when it is
 * true.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class StyleComponentInfoParser implements JsonConverter {
    @Override
    public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
        parseStyleComponent((AdMatrixInfo.StyleComponentInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildStyleComponent((AdMatrixInfo.StyleComponentInfo) jsonModel, json);
    }

    private static void parseStyleComponent(AdMatrixInfo.StyleComponentInfo styleComponentInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Fresh template objects replace any previous ones on every non-null parse, so
        // playCardInfo and endCardInfo are non-null even when their keys are missing.
        styleComponentInfo.playCardInfo = new AdMatrixInfo.ComponentTemplateInfo();
        styleComponentInfo.playCardInfo.parseJson(json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 242)));
        styleComponentInfo.endCardInfo = new AdMatrixInfo.ComponentTemplateInfo();
        styleComponentInfo.endCardInfo.parseJson(json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 89)));
        // optBoolean reads false for a missing or unparseable value, which matches the write side,
        // where false is left out.
        styleComponentInfo.styleComponentFlag = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 118));
    }

    private static JSONObject buildStyleComponent(AdMatrixInfo.StyleComponentInfo styleComponentInfo, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            // A new object is created only when json is null, so callers can pass an existing
            // object and have it filled in.
            result = new JSONObject();
        }
        JsonUtils.putModel(result, NativeStringDecoder.decodeString(new byte[]{}, 115), styleComponentInfo.playCardInfo);
        JsonUtils.putModel(result, NativeStringDecoder.decodeString(new byte[]{}, 54), styleComponentInfo.endCardInfo);
        if (styleComponentInfo.styleComponentFlag) {
            JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 108), styleComponentInfo.styleComponentFlag);
        }
        return result;
    }
}
