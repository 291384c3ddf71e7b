/*
 * Reads and writes the two text fields of an end-screen top toolbar model, a call-button
 * description and a reward icon URL, between the model and a JSON object. parseJson and toJson
 * cast the model to EndTopToolBarInfo and delegate to static helpers, so the class carries no
 * state.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class EndTopToolBarInfoParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AdStyleInfo.PlayEndInfo.EndTopToolBarInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdStyleInfo.PlayEndInfo.EndTopToolBarInfo) jsonModel, jSONObject);
    }

    private static void readFields(AdStyleInfo.PlayEndInfo.EndTopToolBarInfo endTopToolBarInfo, JSONObject jSONObject) {
        // A null source object leaves both fields untouched.
        if (jSONObject == null) {
            return;
        }
        endTopToolBarInfo.callButtonDescription = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 193));
        // A JSON null arrives from optString as the text "null" and is stored as ""; a missing key
        // already gives "".
        if (JSONObject.NULL.toString().equals(endTopToolBarInfo.callButtonDescription)) {
            endTopToolBarInfo.callButtonDescription = "";
        }
        endTopToolBarInfo.rewardIconUrl = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 185));
        if (JSONObject.NULL.toString().equals(endTopToolBarInfo.rewardIconUrl)) {
            endTopToolBarInfo.rewardIconUrl = "";
        }
    }

    private static JSONObject writeFields(AdStyleInfo.PlayEndInfo.EndTopToolBarInfo endTopToolBarInfo, JSONObject jSONObject) {
        // The object passed in is filled and returned; a new one is made only when none is given.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each field is written only when non-null and non-empty, so a model with both fields
        // blank yields an empty object.
        if (!(endTopToolBarInfo.callButtonDescription == null || endTopToolBarInfo.callButtonDescription.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 223), endTopToolBarInfo.callButtonDescription);
        }
        if (!(endTopToolBarInfo.rewardIconUrl == null || endTopToolBarInfo.rewardIconUrl.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 89), endTopToolBarInfo.rewardIconUrl);
        }
        return jSONObject;
    }
}
