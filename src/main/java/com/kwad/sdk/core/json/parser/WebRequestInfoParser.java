/*
 * Maps the url, method and params strings of CardDataHandler.CardDataRequest to and from JSON via
 * private static helpers behind the generic JsonConverter methods. Reading turns missing or
 * JSON-null values into empty strings, and writing leaves out any field that is null or empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handler.CardDataHandler;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class WebRequestInfoParser implements JsonConverter {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((CardDataHandler.CardDataRequest) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((CardDataHandler.CardDataRequest) jsonModel, jSONObject);
    }

    private static void fromJson(CardDataHandler.CardDataRequest cardDataRequest, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString gives "" for a missing key and the text "null" for a JSON null; the following
        // check maps that text to "", so callers see one empty marker.
        cardDataRequest.url = json.optString(NativeStringDecoder.decode(new byte[]{}, 43));
        if (JSONObject.NULL.toString().equals(cardDataRequest.url)) {
            cardDataRequest.url = "";
        }
        cardDataRequest.method = json.optString(NativeStringDecoder.decode(new byte[]{}, 196));
        if (JSONObject.NULL.toString().equals(cardDataRequest.method)) {
            cardDataRequest.method = "";
        }
        // params is read as a plain string; if the value is a JSON object or array, optString
        // returns its text form.
        cardDataRequest.params = json.optString(NativeStringDecoder.decode(new byte[]{}, 39));
        if (JSONObject.NULL.toString().equals(cardDataRequest.params)) {
            cardDataRequest.params = "";
        }
    }

    private static JSONObject toJson(CardDataHandler.CardDataRequest cardDataRequest, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each string is written only when non-null and non-empty, so an empty field read back
        // becomes "" again through optString.
        if (cardDataRequest.url != null && !cardDataRequest.url.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decode(new byte[]{}, 33), cardDataRequest.url);
        }
        if (cardDataRequest.method != null && !cardDataRequest.method.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decode(new byte[]{}, 75), cardDataRequest.method);
        }
        if (cardDataRequest.params != null && !cardDataRequest.params.equals("")) {
            JsonUtils.putValue(json, DecryptStringKt.decrypt(new byte[]{}, 90), cardDataRequest.params);
        }
        return json;
    }
}
