/*
 * Converts AdMatrixInfo.TemplateData, which holds two long timings and a string payload, to and
 * from JSON through the JsonConverter interface. Parsing returns early on a null object and
 * otherwise overwrites each field from the object, using 0 or "" for absent keys. Building adds
 * the fields that are not at their defaults to the given object, or to a new one, and returns that
 * object.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class TemplateDataParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseTemplateData((AdMatrixInfo.TemplateData) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildTemplateDataJson((AdMatrixInfo.TemplateData) jsonModel, jsonObject);
    }

    private static void parseTemplateData(AdMatrixInfo.TemplateData templateData, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        templateData.templateShowTime = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 183));
        templateData.templateDelayTime = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 45));
        templateData.data = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 37));
        // The "null" text that optString returns for a JSON null becomes empty, so toJson then
        // skips this field instead of writing the literal text.
        if (JSONObject.NULL.toString().equals(templateData.data)) {
            templateData.data = "";
        }
    }

    private static JSONObject buildTemplateDataJson(AdMatrixInfo.TemplateData templateData, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A show time of 0 is omitted, and optLong reads the missing key back as 0, so leaving it
        // out loses nothing.
        if (templateData.templateShowTime != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 140), templateData.templateShowTime);
        }
        if (templateData.templateDelayTime != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 65), templateData.templateDelayTime);
        }
        String str = templateData.data;
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 134), templateData.data);
        }
        return jsonObject;
    }
}
