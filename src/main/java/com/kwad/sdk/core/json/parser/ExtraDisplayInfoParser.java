/*
 * Fills and serialises the list of expose tags carried by an extra-display model: reading builds
 * one AdStyleInfo.ExposeTagInfo per array entry and lets that model parse itself, while writing
 * hands the whole list to putValue under one key. Unlike the string fields of the other parsers
 * here, nothing is skipped on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.base.BaseModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExtraDisplayInfoParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AdStyleInfo.ExtraDisplayInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdStyleInfo.ExtraDisplayInfo) jsonModel, jSONObject);
    }

    private static void readFields(AdStyleInfo.ExtraDisplayInfo extraDisplayInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // The list is replaced on every non-null read, so earlier entries are dropped and a
            // missing array leaves an empty list rather than null.
            extraDisplayInfo.exposeTagInfoList = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 33));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    BaseModel exposeTagInfo = new AdStyleInfo.ExposeTagInfo();
                    // optJSONObject gives null for an entry that is not an object, and that null
                    // goes to parseJson unchanged; the model is added either way, so an array of
                    // three entries always yields three models.
                    exposeTagInfo.parseJson(optJSONArray.optJSONObject(i));
                    ((List) extraDisplayInfo.exposeTagInfoList).add(exposeTagInfo);
                }
            }
        }
    }

    private static JSONObject writeFields(AdStyleInfo.ExtraDisplayInfo extraDisplayInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The list is passed with no null or empty check, unlike the string fields in the sibling
        // parsers.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 119), extraDisplayInfo.exposeTagInfoList);
        return jSONObject;
    }
}
