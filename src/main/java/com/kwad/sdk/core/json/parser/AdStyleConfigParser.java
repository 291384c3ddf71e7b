/*
 * Converts a CloseResult model to and from JSON for the JsonConverter interface. parseJson casts
 * the model and copies two integer fields out of the object, and toJson writes them back. Parsing
 * leaves the model untouched when the JSON is null, while building creates a fresh JSONObject in
 * that case. Zero values are left out of the output, and optInt reads an absent key as 0, so a
 * model holding zeros comes back unchanged after a write-then-read cycle.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.components.ad.h.a.jsbridge.AutoCloseHandler.CloseResult;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdStyleConfigParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast throws ClassCastException if the caller passes any other JsonModel.
        parseAdStyleConfig((CloseResult) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildAdStyleJson((CloseResult) jsonModel, jsonObject);
    }

    private static void parseAdStyleConfig(CloseResult closeResult, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        closeResult.closeType = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 149));
        closeResult.remainingSeconds = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 237));
    }

    private static JSONObject buildAdStyleJson(CloseResult closeResult, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (closeResult.closeType != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 215), closeResult.closeType);
        }
        if (closeResult.remainingSeconds != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 116), closeResult.remainingSeconds);
        }
        return jsonObject;
    }
}
