/*
 * Converts AdMatrixInfo.ComponentTemplateInfo to and from a JSONObject for the JsonConverter
 * interface, handling only its long pageId field.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ComponentTemplateInfoParser implements JsonConverter {
    @Override // com.kwad.sdk.core.JsonConverter
    public final void readFields(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AdMatrixInfo.ComponentTemplateInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.ComponentTemplateInfo) jsonModel, jSONObject);
    }

    private static void readFields(AdMatrixInfo.ComponentTemplateInfo componentTemplateInfo, JSONObject jSONObject) {
        // A null source is ignored, leaving whatever pageId the model already held.
        if (jSONObject == null) {
            return;
        }
        // optLong returns 0 when the key is missing, so an absent key and an explicit 0 read the
        // same.
        componentTemplateInfo.pageId = jSONObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 76));
    }

    private static JSONObject writeFields(AdMatrixInfo.ComponentTemplateInfo componentTemplateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Skipping 0 keeps the output empty for an unset id. The returned object is the one passed
        // in, or a new one if that was null.
        if (componentTemplateInfo.pageId != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 145), componentTemplateInfo.pageId);
        }
        return jSONObject;
    }
}
