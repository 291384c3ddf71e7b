/*
 * Converts the single status code of StatusJsHandler.StatusInfo to and from JSON, with parseJson
 * and toJson casting the model and calling readFrom or writeTo.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.core.webview.jshandler.StatusJsHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class StatusInfoParser2 implements JsonConverter {
    private static void readFrom(StatusJsHandler.StatusInfo statusInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt yields 0 when the key is missing, the value writeTo leaves out.
        statusInfo.status = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 4));
    }

    private static JSONObject writeTo(StatusJsHandler.StatusInfo statusInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A zero status is not written, so the returned object can stay empty.
        if (statusInfo.status != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 242), statusInfo.status);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFrom((StatusJsHandler.StatusInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeTo((StatusJsHandler.StatusInfo) jsonModel, json);
    }
}
