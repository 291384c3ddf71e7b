/*
 * Maps a CommercialInfo to and from a JSONObject with three int fields (status, subCode,
 * requestType) and two string fields (info, extraInfo). Parsing fills every field from the object,
 * using 0 or "" when a key is missing. Serialising writes only the fields that differ from those
 * defaults. The JsonConverter overrides cast the JsonModel to CommercialInfo, so another model
 * type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.commercial.filter.CommercialInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class CommercialInfoJsonParser implements JsonConverter {

    @Override
    public final void parseFromJson(JsonModel model, JSONObject json) {
        parseFromJson((CommercialInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((CommercialInfo) model, json);
    }

    /**
     * A null object returns early, and the model keeps its earlier values.
     */
    private static void parseFromJson(CommercialInfo commercialInfo, JSONObject json) {
        if (json == null) {
            return;
        }

        // optInt falls back to 0, the same value that toJson omits, so a status of 0 round-trips
        // as a missing key.
        commercialInfo.status = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 243));
        commercialInfo.subCode = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 202));
        commercialInfo.info = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 78));
        // optString yields the text "null" for a JSON null value
        if (JSONObject.NULL.toString().equals(commercialInfo.info)) {
            commercialInfo.info = "";
        }
        // extraInfo gets the same null-text cleanup as info, so neither string is null after
        // parsing.
        commercialInfo.extraInfo = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 192));
        if (JSONObject.NULL.toString().equals(commercialInfo.extraInfo)) {
            commercialInfo.extraInfo = "";
        }
        commercialInfo.requestType = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 251));
    }

    /**
     * Returns the passed object with keys added, or a new object when null is passed. With every
     * field at its default, this method adds no keys.
     */
    private static JSONObject toJson(CommercialInfo commercialInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        if (commercialInfo.status != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 200), commercialInfo.status);
        }
        if (commercialInfo.subCode != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 31), commercialInfo.subCode);
        }
        if (commercialInfo.info != null && !commercialInfo.info.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 102), commercialInfo.info);
        }
        if (commercialInfo.extraInfo != null && !commercialInfo.extraInfo.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 106), commercialInfo.extraInfo);
        }
        if (commercialInfo.requestType != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 188), commercialInfo.requestType);
        }
        return json;
    }
}
