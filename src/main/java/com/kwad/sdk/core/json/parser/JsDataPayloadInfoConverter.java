/*
 * Converts the single string field data of JsDataPayloadInfo to and from a JSONObject, with each
 * key string supplied by a decoder call at the point of use. Absent or null input values become
 * "", and empty or null strings are not written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsDataPayloadHandler.JsDataPayloadInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class JsDataPayloadInfoConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        JsDataPayloadInfo jsDataPayloadInfo = (JsDataPayloadInfo) jsonModel;
        if (json == null) {
            // A null source object returns early and leaves data unchanged.
            return;
        }
        jsDataPayloadInfo.data = json.optString(DecryptStringKt.decryptString(new byte[]{}, 8));
        // A literal "null" string in the input is treated the same as a JSON null and becomes "".
        if (JSONObject.NULL.toString().equals(jsDataPayloadInfo.data)) {
            jsDataPayloadInfo.data = "";
        }
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JsDataPayloadInfo jsDataPayloadInfo = (JsDataPayloadInfo) jsonModel;
        if (json == null) {
            json = new JSONObject();
        }
        String data = jsDataPayloadInfo.data;
        if (data != null && !data.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 193), jsDataPayloadInfo.data);
        }
        return json;
    }
}
