/*
 * Copies the three H5 string fields of a TemplateConfig, the URL, version and checksum, between
 * the model and a JSONObject. Parsing reads each field with optString, which gives "" for an
 * absent key, and clears the "null" text that optString produces for a JSON null. Building writes
 * only strings that are non-null and non-empty. As a result, a model parsed from an object with
 * missing keys writes back with those keys still absent.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class TemplateConfigParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseH5Fields((TemplateConfig) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildH5Json((TemplateConfig) jsonModel, jsonObject);
    }

    private static void parseH5Fields(TemplateConfig templateConfig, JSONObject jsonObject) {
        // A null object leaves all three fields as they were instead of resetting them to empty.
        if (jsonObject == null) {
            return;
        }
        templateConfig.h5Url = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 145));
        if (JSONObject.NULL.toString().equals(templateConfig.h5Url)) {
            templateConfig.h5Url = "";
        }
        templateConfig.h5Version = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 196));
        if (JSONObject.NULL.toString().equals(templateConfig.h5Version)) {
            templateConfig.h5Version = "";
        }
        templateConfig.h5Checksum = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 172));
        if (JSONObject.NULL.toString().equals(templateConfig.h5Checksum)) {
            templateConfig.h5Checksum = "";
        }
    }

    private static JSONObject buildH5Json(TemplateConfig templateConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String str = templateConfig.h5Url;
        // Both null and "" count as unset here, so a field left null before parsing and one parsed
        // as empty produce the same JSON.
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 162), templateConfig.h5Url);
        }
        String str2 = templateConfig.h5Version;
        if (!(str2 == null || str2.equals(""))) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 235), templateConfig.h5Version);
        }
        String str3 = templateConfig.h5Checksum;
        if (!(str3 == null || str3.equals(""))) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 29), templateConfig.h5Checksum);
        }
        return jsonObject;
    }
}
