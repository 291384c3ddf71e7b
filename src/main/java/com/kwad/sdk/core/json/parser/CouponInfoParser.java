/*
 * Maps a CouponInfo model to and from a JSONObject through the JsonConverter interface, with the
 * public methods casting and passing the model to parseFields and writeFields. All nine fields are
 * strings. Parsing reads each with optString and turns both a missing key and a JSON null into "".
 * Writing adds a key only for a field that is neither null nor empty.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes {@link CouponInfo} as JSON.
 */
public final class CouponInfoParser implements JsonConverter {
    @Override
    public void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Passing a model of another type makes this cast throw ClassCastException, and toJson
        // behaves the same way.
        parseFields((CouponInfo) jsonModel, jsonObject);
    }

    @Override
    public JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((CouponInfo) jsonModel, jsonObject);
    }

    private static void parseFields(CouponInfo info, JSONObject jsonObject) {
        // With a null source nothing is assigned, so values from an earlier parse stay in place.
        if (jsonObject == null) {
            return;
        }
        // For a key holding JSON null, optString gives the text "null", which the check below
        // replaces with ""; for a missing key optString already gives "".
        info.displayName = jsonObject.optString(StringDecoder.decodeString(new byte[]{}, 204));
        if (JSONObject.NULL.toString().equals(info.displayName)) {
            info.displayName = "";
        }
        info.displayTitle = jsonObject.optString(StringDecoder.decodeString(new byte[]{}, 204));
        if (JSONObject.NULL.toString().equals(info.displayTitle)) {
            info.displayTitle = "";
        }
        info.displayValue = jsonObject.optString(StringDecoder.decodeString(new byte[]{}, 23));
        if (JSONObject.NULL.toString().equals(info.displayValue)) {
            info.displayValue = "";
        }
        info.displayBase = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 97));
        if (JSONObject.NULL.toString().equals(info.displayBase)) {
            info.displayBase = "";
        }
        info.displayType = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 76));
        if (JSONObject.NULL.toString().equals(info.displayType)) {
            info.displayType = "";
        }
        info.displayActionWords = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 43));
        if (JSONObject.NULL.toString().equals(info.displayActionWords)) {
            info.displayActionWords = "";
        }
        info.displayDiscount = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 73));
        if (JSONObject.NULL.toString().equals(info.displayDiscount)) {
            info.displayDiscount = "";
        }
        // The fetch times are stored as raw strings; nothing here parses them into numbers or
        // dates, so whatever format arrives passes through unchanged.
        info.startFetchTime = jsonObject.optString(StringDecoder.decodeString(new byte[]{}, 243));
        if (JSONObject.NULL.toString().equals(info.startFetchTime)) {
            info.startFetchTime = "";
        }
        info.endFetchTime = jsonObject.optString(StringDecoder.decodeString(new byte[]{}, 56));
        if (JSONObject.NULL.toString().equals(info.endFetchTime)) {
            info.endFetchTime = "";
        }
    }

    private static JSONObject writeFields(CouponInfo info, JSONObject jsonObject) {
        // Writes into the caller's object when one is given, so keys already present stay;
        // otherwise a fresh object is built.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String str;
        // Each string field follows the same rule: null or "" means absent and writes nothing, so
        // a model freshly parsed from an empty object produces no keys.
        str = info.displayName;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 181), info.displayName);
        }
        str = info.displayTitle;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decodeString(new byte[]{}, 45), info.displayTitle);
        }
        str = info.displayValue;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decodeString(new byte[]{}, 164), info.displayValue);
        }
        str = info.displayBase;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 130), info.displayBase);
        }
        str = info.displayType;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 246), info.displayType);
        }
        str = info.displayActionWords;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 15), info.displayActionWords);
        }
        str = info.displayDiscount;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 189), info.displayDiscount);
        }
        // The fetch times go back out as the same strings they were read as, with no conversion.
        str = info.startFetchTime;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decodeString(new byte[]{},
                    204), info.startFetchTime);
        }
        str = info.endFetchTime;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decodeString(new byte[]{}, 26), info.endFetchTime);
        }
        // Returns the caller's instance when one was passed, so callers can keep adding keys to
        // it.
        return jsonObject;
    }
}
