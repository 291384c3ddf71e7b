/*
 * Converts a TKStatus model, which holds two boolean flags, an int show time and a long extra
 * time, to and from JSON. It uses the cast-and-delegate pattern shared by these converters.
 * Reading treats absent keys as false or 0. Writing skips false flags and zero times.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TKStatus;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class TachikomaInfoParser3 implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((TKStatus) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((TKStatus) jsonModel, jsonObject);
    }

    private static void parseFields(TKStatus tkStatus, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optBoolean also accepts the strings "true" and "false" in any letter case. Any other
        // value, or a missing key, gives false.
        tkStatus.mainFlag = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[0], 107));
        tkStatus.subFlag = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[0], 74));
        tkStatus.showTime = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[0], 170));
        tkStatus.extraTime = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[0], 32));
    }

    private static JSONObject writeFields(TKStatus tkStatus, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A flag is written only when it is true. A status with both flags false and both times 0
        // therefore adds nothing, returning an empty new object or the caller's object unchanged.
        if (tkStatus.mainFlag) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 51), tkStatus.mainFlag);
        }
        if (tkStatus.subFlag) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 128), tkStatus.subFlag);
        }
        if (tkStatus.showTime != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 5), tkStatus.showTime);
        }
        if (tkStatus.extraTime != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 119), tkStatus.extraTime);
        }
        return jsonObject;
    }
}
