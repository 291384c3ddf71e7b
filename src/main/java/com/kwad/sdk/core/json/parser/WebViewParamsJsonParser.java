/*
 * Maps an ExtraResponse to and from a JSONObject that holds a nested ad template object plus
 * templateUrl and extra strings. The nested part is handed to AdTemplate's own parseJson and to
 * JsonUtils.putModel. The strings follow the usual rule: a missing value or JSON null reads as "",
 * and an empty or null value is not written.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.handler.model.ExtraResponse;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class WebViewParamsJsonParser implements JsonConverter {

    @Override
    public final void parseFromJson(JsonModel model, JSONObject json) {
        parseFromJson((ExtraResponse) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((ExtraResponse) model, json);
    }

    private static void parseFromJson(ExtraResponse webViewParams, JSONObject json) {
        if (json == null) {
            return;
        }
        // A fresh AdTemplate replaces any earlier one on each parse, even when the nested key is
        // missing, in which case optJSONObject passes null to parseJson.
        webViewParams.adTemplate = new AdTemplate();
        webViewParams.adTemplate.parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 36)));
        webViewParams.templateUrl = json.optString(DecryptStringKt.decodeString(new byte[]{}, 79));
        // optString yields the text "null" for a JSON null value
        if (JSONObject.NULL.toString().equals(webViewParams.templateUrl)) {
            webViewParams.templateUrl = "";
        }
        webViewParams.extra = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 201));
        if (JSONObject.NULL.toString().equals(webViewParams.extra)) {
            webViewParams.extra = "";
        }
    }

    private static JSONObject toJson(ExtraResponse webViewParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // The template is handed to putModel with no null check, unlike the string fields below.
        JsonUtils.putModel(json, NativeStringDecoder.decodeString(new byte[]{}, 218), webViewParams.adTemplate);
        if (webViewParams.templateUrl != null && !webViewParams.templateUrl.equals("")) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 24), webViewParams.templateUrl);
        }
        // extra is written only when non-empty, matching the "" that parsing assigns for a missing
        // key.
        if (webViewParams.extra != null && !webViewParams.extra.equals("")) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 119), webViewParams.extra);
        }
        return json;
    }
}
