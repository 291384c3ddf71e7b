/*
 * Moves the single string field data of JsDataInfo between the model and a JSONObject. Reading
 * turns absent or null values into "", and writing skips null or empty strings.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsDataHandler.JsDataInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class JsDataInfoConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        JsDataInfo jsDataInfo = (JsDataInfo) jsonModel;
        if (json == null) {
            return;
        }
        jsDataInfo.data = json.optString(DecryptStringKt.decryptString(new byte[]{}, 32));
        // optString renders a JSON null as the text "null", and this check folds it back to "".
        if (JSONObject.NULL.toString().equals(jsDataInfo.data)) {
            jsDataInfo.data = "";
        }
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JsDataInfo jsDataInfo = (JsDataInfo) jsonModel;
        if (json == null) {
            json = new JSONObject();
        }
        String data = jsDataInfo.data;
        // Skipping "" means a model with empty data serialises to an object with no keys.
        if (data != null && !data.equals("")) {
            JsonUtils.putValue(json, DecryptStringKt.decryptString(new byte[]{}, 50), jsDataInfo.data);
        }
        return json;
    }
}
