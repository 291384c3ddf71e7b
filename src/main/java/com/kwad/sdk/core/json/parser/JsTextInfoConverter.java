/*
 * Converts the text field of JsTextInfo to and from a JSONObject, reading with optString and
 * writing only non-empty text.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsTextHandler.JsTextInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class JsTextInfoConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        JsTextInfo jsTextInfo = (JsTextInfo) jsonModel;
        if (json == null) {
            return;
        }
        jsTextInfo.text = json.optString(DecryptStringKt.decryptString(new byte[]{}, 188));
        // optString yields "" for a missing key and "null" for a JSON null, and both end up as ""
        // here.
        if (JSONObject.NULL.toString().equals(jsTextInfo.text)) {
            jsTextInfo.text = "";
        }
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JsTextInfo jsTextInfo = (JsTextInfo) jsonModel;
        if (json == null) {
            json = new JSONObject();
        }
        String text = jsTextInfo.text;
        // A null or empty text is skipped. toJson then returns the passed-in object unchanged, or
        // an empty new one when none was passed.
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 229), jsTextInfo.text);
        }
        return json;
    }
}
