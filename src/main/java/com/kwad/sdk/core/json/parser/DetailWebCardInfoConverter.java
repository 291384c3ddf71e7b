/*
 * Converts a DetailWebCardInfo model to and from a JSONObject, with every key name produced at
 * runtime by a decodeString call. parseJson copies eight fields out of the object, and opt getters
 * supply 0 or an empty string for absent keys. toJson writes only the fields that are non-zero or
 * non-empty, either into the object it is given or into a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class DetailWebCardInfoConverter implements JsonConverter {
    /**
     * The cast throws ClassCastException if the model is not a DetailWebCardInfo.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseDetailWebCardInfo((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) jsonModel, jsonObject);
    }

    /**
     * Casts the same way as parseJson, then returns the object that buildDetailWebCardJson filled.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildDetailWebCardJson((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) jsonModel, jsonObject);
    }

    private static void parseDetailWebCardInfo(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo
                                                       detailWebCardInfo, JSONObject jsonObject) {
        // A null object leaves every field of the model as it was.
        if (jsonObject == null) {
            return;
        }
        // optInt and optLong give 0 when the key is missing or its value cannot be read as a
        // number.
        detailWebCardInfo.style = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 156));
        detailWebCardInfo.maxTimeOut = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 14));
        detailWebCardInfo.typeLandscape = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 127));
        detailWebCardInfo.typePortrait = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 121));
        detailWebCardInfo.cardUrl = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 24));
        // optString turns a JSON null into the text "null", so that text is reset to empty. For
        // example, a card URL of null is stored as "", and so is a literal "null" string.
        if (JSONObject.NULL.toString().equals(detailWebCardInfo.cardUrl)) {
            detailWebCardInfo.cardUrl = "";
        }
        detailWebCardInfo.cardData = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 125));
        if (JSONObject.NULL.toString().equals(detailWebCardInfo.cardData)) {
            detailWebCardInfo.cardData = "";
        }
        detailWebCardInfo.cardShowTime = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 9));
        detailWebCardInfo.cardType = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 218));
    }

    private static JSONObject buildDetailWebCardJson(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo
                                                             detailWebCardInfo, JSONObject jsonObject) {
        // Accepting null lets a caller get a fresh object; otherwise the caller's object is
        // changed in place and returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero values are left out instead of being written as 0.
        if (detailWebCardInfo.style != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 61), detailWebCardInfo.style);
        }
        if (detailWebCardInfo.maxTimeOut != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 121), detailWebCardInfo.maxTimeOut);
        }
        if (detailWebCardInfo.typeLandscape != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 130), detailWebCardInfo.typeLandscape);
        }
        if (detailWebCardInfo.typePortrait != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 14), detailWebCardInfo.typePortrait);
        }
        String cardUrl = detailWebCardInfo.cardUrl;
        // Null and empty strings are both skipped, which matches the "" that parsing stores for
        // null.
        if (cardUrl != null && !cardUrl.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 136), detailWebCardInfo.cardUrl);
        }
        String cardData = detailWebCardInfo.cardData;
        if (cardData != null && !cardData.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 108), detailWebCardInfo.cardData);
        }
        if (detailWebCardInfo.cardShowTime != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 5), detailWebCardInfo.cardShowTime);
        }
        if (detailWebCardInfo.cardType != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 171), detailWebCardInfo.cardType);
        }
        // This is the caller's own object whenever a non-null one was passed in.
        return jsonObject;
    }
}
