/*
 * Converts a CutRuleInfo, made of three int layout measurements, to and from JSON. Reading copies
 * each value with optInt, so absent or non-numeric keys give 0. Writing leaves out any field equal
 * to 0.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes {@link AdInfo.CutRuleInfo} as JSON.
 */
public final class CutRuleInfoParser implements JsonConverter {
    @Override
    public void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast throws ClassCastException for any model that is not a CutRuleInfo.
        parseFields((AdInfo.CutRuleInfo) jsonModel, jsonObject);
    }

    @Override
    public JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((AdInfo.CutRuleInfo) jsonModel, jsonObject);
    }

    private static void parseFields(AdInfo.CutRuleInfo cutRuleInfo, JSONObject jsonObject) {
        // A null source leaves the three measurements unchanged.
        if (jsonObject == null) {
            return;
        }
        // optInt also accepts numbers and numeric strings and truncates fractions, so 12.7 or
        // "12.7" is read as 12.
        cutRuleInfo.picHeight = jsonObject.optInt(StringDecoder.decodeString(new byte[]{}, 187));
        cutRuleInfo.viewTopMargin = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 222));
        cutRuleInfo.safeAreaHeight = jsonObject.optInt(StringDecoder.decodeString(new byte[]{}, 182));
    }

    private static JSONObject writeFields(AdInfo.CutRuleInfo cutRuleInfo, JSONObject jsonObject) {
        // Creates the output object only when the caller did not supply one.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Only an exact zero is skipped; a negative measurement is still written.
        if (cutRuleInfo.picHeight != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decodeString(new byte[]{}, 157), cutRuleInfo.picHeight);
        }
        if (cutRuleInfo.viewTopMargin != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decodeString(new byte[]{}, 167), cutRuleInfo.viewTopMargin);
        }
        if (cutRuleInfo.safeAreaHeight != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 183), cutRuleInfo.safeAreaHeight);
        }
        return jsonObject;
    }
}
